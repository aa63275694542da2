/*
 * Closes the modal bottom sheet, scrolls it to the top, sets the content key to the email success
 * value and reopens it, with each suspend step finishing first.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

/**
 * Shows the email success sheet.
 */
class ShowEmailSuccessSheet(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val bottomSheetScrollState: ScrollState,
    private val bottomSheetContentComposable: MutableState<String>
) {
    suspend operator fun invoke() {
        modalBottomSheetState.hide()
        bottomSheetScrollState.scrollTo(0)
        // Set only after hide() returns, so the content switch happens while the sheet is closed.
        bottomSheetContentComposable.value = "ProfileEmailSuccess"
        modalBottomSheetState.show()
    }
}
