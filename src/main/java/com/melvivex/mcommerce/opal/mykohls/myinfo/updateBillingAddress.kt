/*
 * Opens the bottom sheet to edit the saved billing address. It reads the billing details from
 * AddressViewModel and loads them into the add/edit form, then hides the nav bar and shows the
 * sheet.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import address.BillingAddressResponse
import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressSectionType
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

suspend fun updateBillingAddress(
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    addEditAddressViewModel: AddEditAddressViewModel
){
    // The cast throws unless addressDetails currently holds a BillingAddressResponse.
    val billingAddress = addressViewModel.addressDetails.value as BillingAddressResponse
    // Null text fields become empty strings. The section type is fixed to EDIT_BILLING_ADDRESS,
    // and both the default-shipping and also-billing flags are false.
    addEditAddressViewModel.loadAddress(
        sectionType = AddressSectionType.EDIT_BILLING_ADDRESS,
        isMilitary = billingAddress.apoFpo,
        addressId = billingAddress.addressId,
        firstName = billingAddress.firstName ?: "",
        lastName = billingAddress.lastName ?: "",
        address = billingAddress.address1 ?: "",
        aptUnitOrSuite = billingAddress.address2 ?: "",
        zipCode = billingAddress.zipCode ?: "",
        city = billingAddress.city ?: "",
        state = billingAddress.state ?: "",
        phoneNumber = billingAddress.phone ?: "",
        isDefaultShippingAddress = false,
        isAlsoBillingAddress = false
    )
    // The form is loaded before the sheet appears, so the sheet opens already filled.
    addressViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
