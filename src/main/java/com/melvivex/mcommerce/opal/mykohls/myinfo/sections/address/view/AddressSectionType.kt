/*
 * Names each add or edit mode for a shipping address, a billing address, or both together,
 * covering all eight pairings.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

enum class AddressSectionType {
    ADD_SHIPPING_ADDRESS,
    EDIT_SHIPPING_ADDRESS,
    ADD_BILLING_ADDRESS,
    EDIT_BILLING_ADDRESS,
    EDIT_SHIPPING_AND_BILLING_ADDRESS,
    ADD_SHIPPING_EDIT_BILLING_ADDRESS,
    ADD_SHIPPING_AND_BILLING_ADDRESS,
    EDIT_SHIPPING_ADD_BILLING_ADDRESS
}
