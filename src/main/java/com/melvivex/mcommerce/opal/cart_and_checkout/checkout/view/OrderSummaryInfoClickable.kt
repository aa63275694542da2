/*
 * Opens the bottom sheet for order summary info without checking visibility or touching the nav
 * bar.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState

suspend fun orderSummaryInfoClickable(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.show()
}
