/*
 * Opens the address-not-found sheet by hiding the bottom nav bar first, then suspending while
 * show() animates the sheet open.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

suspend fun openAddressNotFoundBottomSheet(
    addressViewModel: AddressViewModel,
    modalBottomSheetState: ModalBottomSheetState
){
    addressViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
