/*
 * Describes one cart line that Gson serializes to JSON, with each property written under its own
 * key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Text fields default to empty strings, which are still sent; quantity defaults to null, which
 * Gson's default settings omit.
 */
data class CartRequestItem(
    @SerializedName("productId")
    var productId: String = "",
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("skuId")
    var skuId: String = "",
    @SerializedName("storeId")
    var storeId: String = "",
    @SerializedName("shipMethod")
    var shipMethod: String = "",
    @SerializedName("fulfillmentType")
    var fulfillmentType: String = ""
)
