/*
 * Unannotated holder for one method's code, date text, selection, availability flag and store.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

data class MethodObject(
    var dateText: String? = "",
    var isSelected: Boolean = false,
    var methodCode: String? = "",
    var showAvailability: Boolean = false,
    var storeDetails: StoreAddress? = StoreAddress()
)
