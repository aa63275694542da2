/*
 * Dismisses the checkout bottom sheet after a successful action; the bottom nav bar is restored
 * even when the sheet is already hidden.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun hideBottomSheetOnSuccess(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState, bottomSheetScrollState: ScrollState,
    editAddressViewModel: EditAddressViewModel
) {
    kcAndCouponsViewModel.showBottomNavBar()
    if (modalBottomSheetState.isVisible) {
        // The scroll and form reset run while the sheet is still on screen, before hide() suspends
        // through its animation.
        bottomSheetScrollState.scrollTo(0)
        editAddressViewModel.populateData()
        modalBottomSheetState.hide()
    }
}
