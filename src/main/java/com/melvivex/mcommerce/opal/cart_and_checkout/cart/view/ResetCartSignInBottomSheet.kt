/*
 * Hides the sheet, then clears the content string only after the hide animation finishes.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun resetCartSignInBottomSheet(modalBottomSheetState: ModalBottomSheetState, bottomSheetContentComposable: MutableState<String>) {
    modalBottomSheetState.hide()
    bottomSheetContentComposable.value = ""
}
