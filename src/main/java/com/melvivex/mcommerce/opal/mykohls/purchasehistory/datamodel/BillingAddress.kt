/*
 * Gson model of a billing contact in which each SerializedName maps a JSON key to the property of
 * the same name. Every property is nullable, so keys missing from the payload come through as
 * null.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class BillingAddress(
    @SerializedName("firstName")
    var firstName : String?,

    @SerializedName("lastName")
    var lastName : String?,

    @SerializedName("addr1")
    var addr1 : String?,

    @SerializedName("addr2")
    var addr2 : String?,

    @SerializedName("city")
    var city : String?,

    @SerializedName("state")
    var state : String?,

    @SerializedName("postalCode")
    var postalCode : String?,

    @SerializedName("countryCode")
    var countryCode : String?,

    @SerializedName("email")
    var email : String?,

    @SerializedName("phoneNumber")
    var phoneNumber : String?
    )
