/*
 * Holds one gift line for a JSON request body, mapping product id, quantity and SKU id through
 * Gson.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class SephoraGiftRequestItem(
    @SerializedName("productId") var productId:String,
    @SerializedName("quantity") var quantity:Int,
    @SerializedName("skuId") var skuId:String
)
