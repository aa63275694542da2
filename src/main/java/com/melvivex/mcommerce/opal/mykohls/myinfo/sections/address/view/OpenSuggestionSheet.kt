/*
 * Hides the bottom navigation bar through the view model, then suspends while the modal bottom
 * sheet animates open.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

suspend fun openSuggestionSheet(addressViewModel: AddressViewModel, modalBottomSheetState : ModalBottomSheetState)
{
    addressViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
