/*
 * Reopens the add/edit address form so the user can correct an address that failed validation. It
 * reads the invalid address and form flags from AddEditAddressViewModel, loads them back into that
 * same view model and sets its showBottomSheet flag. It then hides the nav bar and shows the
 * sheet.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import address2.InvalidAddressRequestData
import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressSectionType
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

suspend fun openEditAddressBottomSheet(
    addEditAddressViewModel: AddEditAddressViewModel,
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState
){
    // The four casts throw if invalidAddress, addressSectionType, isMilitary or the
    // same-as-billing flag is still null, so all four must be set before this runs.
    val invalidAddress = addEditAddressViewModel.invalidAddress.value as InvalidAddressRequestData
    val addressSectionType = addEditAddressViewModel.addressSectionType.value as AddressSectionType
    val isMilitary = addEditAddressViewModel.isMilitary.value as Boolean
    val isShippingAddressSameAsBillingAddress = addEditAddressViewModel.isShippingAddressSameAsBillingAddress.value as Boolean
    // A null address2 becomes an empty string; every other field is passed unchanged.
    addEditAddressViewModel.loadAddress(
        sectionType = addressSectionType,
        isMilitary = isMilitary,
        addressId = invalidAddress.addressId,
        firstName = invalidAddress.firstName,
        lastName = invalidAddress.lastName,
        address = invalidAddress.address1,
        aptUnitOrSuite = invalidAddress.address2 ?: "",
        zipCode = invalidAddress.zipCode,
        city = invalidAddress.city,
        state = invalidAddress.state,
        phoneNumber = invalidAddress.phone,
        isDefaultShippingAddress = invalidAddress.isPreferredAddress,
        isAlsoBillingAddress = isShippingAddressSameAsBillingAddress
    )
    // True only for the three ADD_SHIPPING section types; for example, EDIT_BILLING_ADDRESS gives
    // false.
    addEditAddressViewModel.showBottomSheet.value =
        addEditAddressViewModel.addressSectionType.value == AddressSectionType.ADD_SHIPPING_ADDRESS
                || addEditAddressViewModel.addressSectionType.value == AddressSectionType.ADD_SHIPPING_EDIT_BILLING_ADDRESS
                || addEditAddressViewModel.addressSectionType.value == AddressSectionType.ADD_SHIPPING_AND_BILLING_ADDRESS
    // The nav bar is hidden before the suspending show() call, so it is already gone while the
    // sheet animates in.
    addressViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
