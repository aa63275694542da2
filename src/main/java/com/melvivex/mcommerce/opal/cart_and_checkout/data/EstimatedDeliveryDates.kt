/*
 * Holds delivery timing fields that Gson reads from JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class EstimatedDeliveryDates(
    @SerializedName("leadTime")
    var leadTime: Int? = 0,
    @SerializedName("optimizedDeliveryDate")
    var optimizedDeliveryDate: Boolean = false,
    @SerializedName("pickUpItemExpiryDate")
    var pickUpItemExpiryDate: String? = ""
)
