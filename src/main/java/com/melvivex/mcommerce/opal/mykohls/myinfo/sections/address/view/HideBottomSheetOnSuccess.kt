/*
 * Closes the address bottom sheet after a successful save. It calls showBottomNavBar every time;
 * only if the sheet is visible does it reset the scroll, clear the view model's showBottomSheet
 * flag and hide the sheet.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideBottomSheetOnSuccess(
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetScrollState: ScrollState,
    addEditAddressViewModel: AddEditAddressViewModel
) {
    addressViewModel.showBottomNavBar()
    if (modalBottomSheetState.isVisible) {
        // Scrolling to 0 before hiding means a later opening with this same ScrollState starts at
        // the top.
        bottomSheetScrollState.scrollTo(0)
        addEditAddressViewModel.showBottomSheet.value = false
        modalBottomSheetState.hide()
    }
}
