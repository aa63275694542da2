/*
 * Hides the modal sheet and then clears focus, but only when the sheet is visible; otherwise
 * neither happens.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager

suspend fun closeBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    focusManager: FocusManager
) {

    if (modalBottomSheetState.isVisible) {
        modalBottomSheetState.hide()
        focusManager.clearFocus()
    }
}
