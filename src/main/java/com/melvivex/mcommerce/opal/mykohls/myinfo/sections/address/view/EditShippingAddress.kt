/*
 * Opens the add/edit sheet prefilled from an existing shipping address. It loads the address
 * fields into the form view model, calls hideBottomNavBar, switches the sheet content key, then
 * shows the sheet only if it is hidden.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

import address.AccountShippingAddress

@OptIn(ExperimentalMaterialApi::class)
suspend fun editShippingAddress(
    address: AccountShippingAddress,
    addressViewModel: AddressViewModel,
    bottomSheetContentComposable: MutableState<String>,
    modalBottomSheetState: ModalBottomSheetState,
    addEditAddressViewModel: AddEditAddressViewModel
){
    // Each nullable text field becomes an empty string, so a null first name loads as "".
    // isMilitary, addressId and isDefault pass through unchanged, and the billing flag is passed
    // as false here.
    addEditAddressViewModel.loadAddress(
        sectionType = AddressSectionType.EDIT_SHIPPING_ADDRESS,
        isMilitary = address.isMilitary,
        addressId = address.addressId,
        firstName = address.firstName ?: "",
        lastName = address.lastName ?: "",
        address = address.address1 ?: "",
        aptUnitOrSuite = address.address2 ?: "",
        zipCode = address.zipCode ?: "",
        city = address.city ?: "",
        state = address.state ?: "",
        phoneNumber = address.phone ?: "",
        isDefaultShippingAddress = address.isDefault,
        isAlsoBillingAddress = false

    )
    addressViewModel.hideBottomNavBar()
    // The key is written before show() so it is already set when the sheet opens.
    bottomSheetContentComposable.value = "AddEditAddress"
    if (!modalBottomSheetState.isVisible) {
        modalBottomSheetState.show()
    }
}
