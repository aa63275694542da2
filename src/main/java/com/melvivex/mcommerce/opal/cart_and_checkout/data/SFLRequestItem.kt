/*
 * Holds one item sent as JSON, with keys fixed by @SerializedName; quantity is a String, so
 * callers pass the count as text.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SFLRequestItem (
    @SerializedName("fulfillmentType")
    var fulfillmentType: String,
    @SerializedName("productId")
    var productId: String,
    @SerializedName("quantity")
    var quantity: String,
    @SerializedName("skuId")
    var skuId: String
)
