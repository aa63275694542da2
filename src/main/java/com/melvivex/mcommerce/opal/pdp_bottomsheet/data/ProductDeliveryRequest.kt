/*
 * A request body carrying the customer, postal code, channel and display location, plus the Item
 * lines it covers.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

import com.google.gson.annotations.SerializedName

data class ProductDeliveryRequest(
    @SerializedName("customerId")
    var customerId: String,
    @SerializedName("postalCode")
    var postalCode: String,
    @SerializedName("channel")
    var channel: String,
    @SerializedName("displayLocation")
    var displayLocation: String,
    @SerializedName("items")
    var items: MutableList<Item>
)
