/*
 * Opens the address editor for adding a billing address: addBillingAddress fills the edit-address
 * view model for that section type, hides the bottom navigation bar, then shows the modal bottom
 * sheet.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressSectionType
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

internal class AddBillingAddressAction(
    private val editAddressViewModel: EditAddressViewModel,
    private val kcAndCouponsViewModel: KCAndCouponsViewModel,
    private val modalBottomSheetState: ModalBottomSheetState
) {
    suspend fun addBillingAddress() {
        // Only the section type is passed; every other argument keeps its default
        editAddressViewModel.populateData(AddressSectionType.ADD_BILLING_ADDRESS)
        kcAndCouponsViewModel.hideBottomNavBar()
        // show suspends until the sheet's opening animation ends or is cancelled, so the calling
        // coroutine waits for it.
        modalBottomSheetState.show()
    }
}
