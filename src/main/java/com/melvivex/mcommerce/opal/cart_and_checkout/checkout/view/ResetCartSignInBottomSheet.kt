/*
 * Hides the modal bottom sheet, suspending until that finishes, and only then clears the string
 * selecting its content.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun resetCartSignInBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetContentComposable: MutableState<String>
){
    modalBottomSheetState.hide()
    bottomSheetContentComposable.value = ""
}
