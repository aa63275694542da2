/*
 * Describes one product entry by display name, image, stock state, product id and SKU id, mapped
 * by Gson.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Kotlin callers must pass every value.
 */
data class GiftItem(
    @SerializedName("displayName") var displayName: String?,
    @SerializedName("imageUrl") var imageUrl: String?,
    @SerializedName("inStock") var inStock: Boolean,
    @SerializedName("productId") var productId: String,
    @SerializedName("skuId") var skuId: String
)
