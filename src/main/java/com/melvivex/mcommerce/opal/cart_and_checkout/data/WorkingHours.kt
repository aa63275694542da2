/*
 * Gson-mapped day with open and close times as raw strings, each defaulting to null, so every
 * field is optional.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class WorkingHours(
    @SerializedName("day")
    var day: String? = null,
    @SerializedName("closeTime")
    var closeTime: String? = null,
    @SerializedName("openTime")
    var openTime: String? = null
)
