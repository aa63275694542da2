/*
 * Shows the given bottom sheet, suspending until its show animation completes.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.ModalBottomSheetState

suspend fun orderSummaryInfoClickable(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.show()
}
