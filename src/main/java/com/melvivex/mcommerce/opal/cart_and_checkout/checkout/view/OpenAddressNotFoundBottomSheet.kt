/*
 * Hides the bottom nav bar, then suspends while the modal bottom sheet animates open for the
 * address-not-found case.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun openAddressNotFoundBottomSheet(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    kcAndCouponsViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
