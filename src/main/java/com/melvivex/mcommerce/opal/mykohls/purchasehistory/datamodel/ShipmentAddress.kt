/*
 * Holds one address as Gson reads it from JSON, with each property tied to the key in its
 * SerializedName annotation. Every property is nullable and mutable, so a missing key leaves null.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Data class equality, hashing and copy cover all ten properties, as each is declared in the
 * primary constructor.
 */
data class ShipmentAddress(
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("addr1")
    var addr1: String?,
    @SerializedName("addr2")
    var addr2: String?,
    @SerializedName("city")
    var city: String?,
    @SerializedName("state")
    var state: String?,
    @SerializedName("postalCode")
    var postalCode: String?,
    @SerializedName("countryCode")
    var countryCode: String?,
    @SerializedName("storeId")
    var storeId: String?,
    @SerializedName("storeName")
    var storeName: String?
)
