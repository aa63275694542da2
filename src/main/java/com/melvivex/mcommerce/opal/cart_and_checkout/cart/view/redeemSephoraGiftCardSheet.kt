/*
 * Opens a bottom sheet after hiding the bottom navigation bar through the view model; the call
 * suspends until the sheet's show animation ends.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun redeemSephoraGiftCardSheet(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    // Unlike applyMelvivexCashAndCouponsSheet, resetAll is not called before showing.
    kcAndCouponsViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
