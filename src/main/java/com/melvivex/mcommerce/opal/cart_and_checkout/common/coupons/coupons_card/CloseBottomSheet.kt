/*
 * Suspends while the given modal bottom sheet animates to its hidden state.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import androidx.compose.material.ModalBottomSheetState

private suspend fun closeBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
