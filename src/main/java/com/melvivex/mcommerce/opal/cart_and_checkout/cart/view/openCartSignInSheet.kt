/*
 * Shows the modal bottom sheet only if it is not already visible, suspending until shown.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.ModalBottomSheetState

suspend fun openCartSignInSheet(modalBottomSheetState: ModalBottomSheetState) {
    if (!modalBottomSheetState.isVisible) {
        modalBottomSheetState.show()
    }
}
