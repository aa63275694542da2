/*
 * Holds one cart line item as Gson reads it, with price, sale price and quantity kept as strings.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * All properties have defaults, so keys absent from the JSON leave empty strings or false; the
 * JSON key qty fills quantity.
 */
data class Items(
    @SerializedName("productId") var productId: String? = "",
    @SerializedName("sku") var sku: String? = "",
    @SerializedName("price") var price: String? = "",
    @SerializedName("qty") var quantity: String? = "",
    @SerializedName("isGift") var isGift: Boolean? = false,
    @SerializedName("isOnSale") var isOnSale: Boolean? = false,
    @SerializedName("salePrice") var salePrice: String? = "",
    @SerializedName("bopus") var bopus: Boolean? = false,
    @SerializedName("promoCodes") var promoCodes: String? = "",
    @SerializedName("trackingId") var trackingId: String? = ""
)
