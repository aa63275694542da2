/*
 * Gson-mapped opening and closing times for one day, kept as nullable strings and not parsed here.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class WorkingHour(
    @SerializedName("closeTime")
    var closeTime: String?,
    @SerializedName("day")
    var day: String?,
    @SerializedName("openTime")
    var openTime: String?
)
