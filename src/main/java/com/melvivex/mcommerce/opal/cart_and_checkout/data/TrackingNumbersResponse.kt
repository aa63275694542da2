/*
 * Maps one tracking entry from JSON by Gson: the tracking number, its URL, and a list of actual
 * delivery dates, empty by default.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class TrackingNumbersResponse(
    @SerializedName("trackingNumber")
    var trackingNumber: String? = "",
    @SerializedName("trackingNumberURL")
    var trackingNumberURL: String? = "",
    @SerializedName("actualDeliveryDates")
    var actualDeliveryDates: List<DeliveryDate>? = ArrayList()
)
