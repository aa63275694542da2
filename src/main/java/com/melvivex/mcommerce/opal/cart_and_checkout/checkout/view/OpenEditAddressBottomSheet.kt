/*
 * Prefills the edit-address form from the view model's stored invalid address, section type and
 * flags, then hides the bottom nav bar and opens the sheet, so the sheet appears with its fields
 * set.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState

import address2.InvalidAddressRequestData
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressSectionType
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun openEditAddressBottomSheet(
    editAddressViewModel: EditAddressViewModel,
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState,
) {
    editAddressViewModel.run {
        // In each initializer, the right side still reads the view model property, because a local
        // is not in scope within its own initializer.
        val invalidAddressData: InvalidAddressRequestData = invalidAddress.value
        val addressSectionType: AddressSectionType? = addressSectionType.value
        val isMilitary = isMilitary.value
        // A null section type falls back to ADD_SHIPPING_ADDRESS, and a null address2 becomes an
        // empty string; the billing flag comes from the view model, not from the invalid address.
        populateData(
            sectionType = addressSectionType ?: AddressSectionType.ADD_SHIPPING_ADDRESS,
            isMilitary = isMilitary,
            addressId = invalidAddressData.addressId,
            firstName = invalidAddressData.firstName,
            lastName = invalidAddressData.lastName,
            address = invalidAddressData.address1,
            aptUnitOrSuite = invalidAddressData.address2.orEmpty(),
            zipCode = invalidAddressData.zipCode,
            city = invalidAddressData.city,
            state = invalidAddressData.state,
            phoneNumber = invalidAddressData.phone,
            isDefaultShippingAddress = invalidAddressData.isPreferredAddress,
            isAlsoBillingAddress = isShippingAddressSameAsBillingAddress.value,
        )
        kcAndCouponsViewModel.hideBottomNavBar()
        modalBottomSheetState.show()
    }
}
