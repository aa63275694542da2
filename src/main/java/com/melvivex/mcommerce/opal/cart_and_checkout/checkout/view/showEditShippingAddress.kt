/*
 * Loads a shipping address into the edit-address view model in edit-shipping mode. It then hides
 * the bottom navigation and suspends on show(), so the sheet opens with the data already set.
 * Nullable strings become empty strings, and each nullable Boolean flag counts only when it is
 * exactly true.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressSectionType
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShippingAddress

suspend fun showEditShippingAddress(
    shippingAddress : ShippingAddress,
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    editAddressViewModel: EditAddressViewModel
)
{

    editAddressViewModel.populateData(AddressSectionType.EDIT_SHIPPING_ADDRESS,
        isMilitary = shippingAddress.isAPOFPODPO == true,
        addressId = shippingAddress.id ?: "",
        firstName = shippingAddress.firstName ?: "",
        lastName = shippingAddress.lastName ?: "",
        address = shippingAddress.addr1 ?: "",
        aptUnitOrSuite = shippingAddress.addr2 ?: "",
        zipCode = when{
            // This uses the same joining as the billing editor: 12345 with 6789 gives 12345-6789,
            // and a null or empty extension keeps the bare postal code.
            shippingAddress.postalCodeExt.isNullOrEmpty() -> shippingAddress.postalCode ?: ""
            else -> "${shippingAddress.postalCode}-${shippingAddress.postalCodeExt}"
        },
        city =shippingAddress.city ?: "",
        state = shippingAddress.state ?: "",
        phoneNumber = shippingAddress.phoneNumber ?: "",
        isDefaultShippingAddress = shippingAddress.preferredAddress == true,
        isAlsoBillingAddress = shippingAddress.isBillAddressEqualtoShipAddress == true
    )

    kcAndCouponsViewModel.hideBottomNavBar()
    modalBottomSheetState.show()
}
