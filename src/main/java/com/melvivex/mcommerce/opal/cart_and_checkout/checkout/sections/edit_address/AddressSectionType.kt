/*
 * Lists four address form modes: add or edit, billing or shipping.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

enum class AddressSectionType {
    ADD_BILLING_ADDRESS, EDIT_BILLING_ADDRESS, ADD_SHIPPING_ADDRESS, EDIT_SHIPPING_ADDRESS
}
