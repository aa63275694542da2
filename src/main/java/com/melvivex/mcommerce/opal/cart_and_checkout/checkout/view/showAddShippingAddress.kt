/*
 * Opens the address bottom sheet in add-shipping mode. populateData receives only the section
 * type, with no address fields. The bottom navigation is hidden, then show() suspends the calling
 * coroutine until the sheet's open animation ends or is interrupted.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressSectionType
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun showAddShippingAddress(
    editAddressViewModel: EditAddressViewModel,
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState,
)
{
    // This runs before show(), so the sheet's content state is set before the sheet starts to
    // appear.
    editAddressViewModel.populateData(AddressSectionType.ADD_SHIPPING_ADDRESS)
    kcAndCouponsViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
