/*
 * Opens the cash-and-coupons bottom sheet: it hides the bottom navigation bar, calls resetAll on
 * the view model, then suspends while the sheet shows.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun applyMelvivexCashAndCouponsSheet(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    kcAndCouponsViewModel.hideBottomNavBar()
    kcAndCouponsViewModel.resetAll()
    modalBottomSheetState.show()
}
