/*
 * Shows the bottom sheet for the address-not-found case by calling hideBottomNavBar and then
 * showing the sheet, with no form data loaded and no visibility check.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

@OptIn(ExperimentalMaterialApi::class)
suspend fun openAddressNotFoundBottomSheet(
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState
) {
    addressViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
