package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState

/**
 * Scrolls the sheet content to the top and then hides the bottom sheet.
 */
class ScrollToTopAndHideSheet(
    private val bottomSheetScrollState: ScrollState,
    private val modalBottomSheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        // The scroll resets before hiding, so the jump to the top happens while still visible.
        bottomSheetScrollState.scrollTo(0)
        modalBottomSheetState.hide()
    }
}
