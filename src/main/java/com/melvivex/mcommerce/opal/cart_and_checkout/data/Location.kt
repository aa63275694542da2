/*
 * Holds latitude and longitude as nullable strings from same-named JSON keys, both null by
 * default.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("latitude")
    var latitude: String ?=null,
    @SerializedName("longitude")
    var longitude: String ?=null
)
