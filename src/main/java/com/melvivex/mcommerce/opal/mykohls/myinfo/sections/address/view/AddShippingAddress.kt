/*
 * Opens the bottom sheet for a new shipping address by loading the form with only the add-shipping
 * section type, calling hideBottomNavBar, then showing the sheet.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

@OptIn(ExperimentalMaterialApi::class)
suspend fun addShippingAddress(
    addEditAddressViewModel: AddEditAddressViewModel,
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    addEditAddressViewModel.loadAddress(
        sectionType = AddressSectionType.ADD_SHIPPING_ADDRESS
    )
    addressViewModel.hideBottomNavBar()
    // This call does not check isVisible first, unlike editShippingAddress; show() suspends until
    // the sheet's opening animation ends.
    modalBottomSheetState.show()
}
