/*
 * Loads a billing address into the edit-address view model in edit-billing mode, then hides the
 * bottom navigation and opens the sheet. Nullable strings become empty strings, and isAPOFPODPO
 * counts only when it is exactly true. Both shipping-only flags are always passed as false.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressSectionType
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.data.BillingAddress

suspend fun showEditBillingAddress(
    billingAddress : BillingAddress,
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    editAddressViewModel: EditAddressViewModel
)
{

    editAddressViewModel.populateData(AddressSectionType.EDIT_BILLING_ADDRESS,
        isMilitary = billingAddress.isAPOFPODPO == true,
        addressId = billingAddress.id ?: "",
        firstName = billingAddress.firstName ?: "",
        lastName = billingAddress.lastName ?: "",
        address = billingAddress.addr1 ?: "",
        aptUnitOrSuite = billingAddress.addr2 ?: "",
        zipCode =  when{
            // The postal code and its extension are joined with a hyphen only when the extension
            // is non-empty. For example, postal code 12345 with extension 6789 gives 12345-6789. A
            // null or empty extension gives 12345 alone, or an empty string if the postal code is
            // also null.
            billingAddress.postalCodeExt.isNullOrEmpty() -> billingAddress.postalCode ?: ""
            else -> "${billingAddress.postalCode}-${billingAddress.postalCodeExt}"
        },
        city =  billingAddress.city ?: "",
        state = billingAddress.state ?: "",
        phoneNumber = billingAddress.phoneNumber ?: "",
        isDefaultShippingAddress = false,
        isAlsoBillingAddress = false
    )

    kcAndCouponsViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
