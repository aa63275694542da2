/*
 * Holds billing address, name, email and phone fields as nullable strings, and each field can be
 * reassigned after construction.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

data class BillingAddressUIData(
    var addr1: String?,
    var addr2: String?,
    var city: String?,
    var county: String?,
    var emailId: String?,
    var firstName: String?,
    var lastName: String?,
    var phoneNumber: String?,
    var postalCode: String?,
    var state: String?
)
