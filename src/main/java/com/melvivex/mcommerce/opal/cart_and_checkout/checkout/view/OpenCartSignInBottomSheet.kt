/*
 * Opens the sign-in bottom sheet only when hidden and leaves the bottom nav bar untouched.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState

suspend fun openCartSignInBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    if (!modalBottomSheetState.isVisible)
        modalBottomSheetState.show()
}
