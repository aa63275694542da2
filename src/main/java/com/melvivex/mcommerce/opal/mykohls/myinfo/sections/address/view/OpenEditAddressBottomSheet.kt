/*
 * Reopens the address form prefilled with the address held in invalidAddress, keeping the current
 * section type, military flag and billing-same-as-shipping choice. It then sets showBottomSheet by
 * section type, calls hideBottomNavBar and shows the sheet.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

import address2.InvalidAddressRequestData

@OptIn(ExperimentalMaterialApi::class)
suspend fun openEditAddressBottomSheet(
    addEditAddressViewModel: AddEditAddressViewModel,
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    // This value is read once into a local, so every field below comes from the same object.
    val invalidAddress: InvalidAddressRequestData = addEditAddressViewModel.invalidAddress.value
    addEditAddressViewModel.loadAddress(
        sectionType = addEditAddressViewModel.addressSectionType.value,
        isMilitary = addEditAddressViewModel.isMilitary.value,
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
        isAlsoBillingAddress = addEditAddressViewModel.isShippingAddressSameAsBillingAddress.value
    )
    // This is true only for the three ADD_ section types; for example, EDIT_SHIPPING_ADDRESS gives
    // false.
    addEditAddressViewModel.showBottomSheet.value = addEditAddressViewModel.addressSectionType.value == AddressSectionType.ADD_SHIPPING_ADDRESS ||
            addEditAddressViewModel.addressSectionType.value == AddressSectionType.ADD_SHIPPING_EDIT_BILLING_ADDRESS ||
            addEditAddressViewModel.addressSectionType.value == AddressSectionType.ADD_SHIPPING_AND_BILLING_ADDRESS
    addressViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
