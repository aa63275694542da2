/*
 * Prepares the add-address form for a shipping address, hides the bottom navigation bar and then
 * opens the modal bottom sheet, all within one suspend call from a coroutine.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressSectionType
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel

/**
 * Configures view models for the add shipping address sheet and shows the sheet.
 */
class AddShippingAddressAndShowSheet(
    private val addEditAddressViewModel: AddEditAddressViewModel,
    private val addressViewModel: AddressViewModel,
    private val modalBottomSheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        // Runs before show(), so the form is set up for the shipping type before the sheet
        // appears.
        addEditAddressViewModel.loadAddress(AddressSectionType.ADD_SHIPPING_ADDRESS)
        addressViewModel.hideBottomNavBar()
        modalBottomSheetState.show()
    }
}
