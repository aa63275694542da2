/*
 * Gson maps the JSON "deliveryMethods" array here, and it may be null.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

import com.google.gson.annotations.SerializedName

data class Cart(
    @SerializedName("deliveryMethods")
    var deliveryMethods: List<DeliveryMethod>?
)
