/*
 * Pairs a sku with its delivery methods, each read from its own JSON key.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

import com.google.gson.annotations.SerializedName

data class DeliveryItem(
    @SerializedName("deliveryMethods")
    var deliveryMethods: List<DeliveryMethod>?,
    @SerializedName("sku")
    var sku: String? = ""
)
