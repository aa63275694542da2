/*
 * Holds a delivery response as Gson maps it: the cart, optional delivery items and a status
 * string.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

import com.google.gson.annotations.SerializedName

data class ProductDeliveryResponse
    (
    @SerializedName("cart") var cart: Cart,
    @SerializedName("items") var items: List<DeliveryItem>?,
    @SerializedName("status") var status:String? = "",
)
