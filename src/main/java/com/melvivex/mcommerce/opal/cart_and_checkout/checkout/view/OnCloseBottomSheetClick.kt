/*
 * Handles the user closing the checkout bottom sheet by restoring the bottom nav bar in every
 * case, then hiding a visible sheet before clearing focus, scroll position and the address form.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager

import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun onCloseBottomSheetClick(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    focusManager: FocusManager,
    bottomSheetScrollState: ScrollState,
    editAddressViewModel: EditAddressViewModel
) {
    kcAndCouponsViewModel.showBottomNavBar()
    if (modalBottomSheetState.isVisible) {
        // hide() suspends until the animation ends, so the resets below run off screen; if this
        // coroutine is cancelled here, they are skipped.
        modalBottomSheetState.hide()
        focusManager.clearFocus()
        bottomSheetScrollState.scrollTo(0)
        editAddressViewModel.populateData()
    }
}
