/*
 * Handles the close click with the same steps as hideBottomSheetOnSuccess. The nav bar comes back
 * even if the sheet is already hidden. Scroll reset, hide and keyboard dismissal happen only when
 * the sheet is visible.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

suspend fun onCloseBottomSheetClick(
    addressViewModel: AddressViewModel, modalBottomSheetState: ModalBottomSheetState,
    bottomSheetScrollState: ScrollState, keyboardController: SoftwareKeyboardController?
) {
    addressViewModel.showBottomNavBar()
    if (modalBottomSheetState.isVisible) {
        bottomSheetScrollState.scrollTo(0)
        modalBottomSheetState.hide()
        keyboardController?.hide()
    }
}
