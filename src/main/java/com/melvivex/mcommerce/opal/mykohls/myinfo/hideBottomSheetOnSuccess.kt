/*
 * Closes the address bottom sheet after a success. It restores the bottom navigation bar every
 * time; only while the sheet is visible does it reset the scroll to the top, hide the sheet and
 * dismiss the keyboard.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

suspend fun hideBottomSheetOnSuccess(
    addressViewModel: AddressViewModel, modalBottomSheetState: ModalBottomSheetState,
    bottomSheetScrollState: ScrollState, keyboardController: SoftwareKeyboardController?
) {
    addressViewModel.showBottomNavBar()
    if (modalBottomSheetState.isVisible) {
        // Runs before hide() so the sheet content sits at offset 0 the next time it is shown.
        bottomSheetScrollState.scrollTo(0)
        modalBottomSheetState.hide()
        keyboardController?.hide()
    }
}
