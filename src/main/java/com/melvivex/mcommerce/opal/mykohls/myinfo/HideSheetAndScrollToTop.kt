package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the bottom sheet and scrolls the sheet content to the top.
 */
class HideSheetAndScrollToTop(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val bottomSheetScrollState: ScrollState
) {
    suspend operator fun invoke() {
        modalBottomSheetState.hide()
        // The scroll resets after hide() completes, so the jump to the top isn't seen.
        bottomSheetScrollState.scrollTo(0)
    }
}
