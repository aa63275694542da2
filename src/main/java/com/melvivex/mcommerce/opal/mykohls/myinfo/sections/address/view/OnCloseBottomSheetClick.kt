/*
 * Runs when the user closes the address sheet and performs the same steps as
 * hideBottomSheetOnSuccess. showBottomNavBar is always called; the scroll reset, showBottomSheet =
 * false and hide() happen only while the sheet is visible.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

@OptIn(ExperimentalMaterialApi::class)
suspend fun onCloseBottomSheetClick(
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetScrollState: ScrollState,
    addEditAddressViewModel: AddEditAddressViewModel
) {
    addressViewModel.showBottomNavBar()
    // If the sheet is already hidden, only the nav bar call takes effect.
    if (modalBottomSheetState.isVisible) {
        bottomSheetScrollState.scrollTo(0)
        addEditAddressViewModel.showBottomSheet.value = false
        modalBottomSheetState.hide()
    }
}
