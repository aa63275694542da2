/*
 * Holds per-item pricing values read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists; keys missing from the JSON
 * then stay 0.0f or empty, though an explicit JSON null still stores null.
 */
data class ItemPriceInfoResponse(
    @SerializedName("itemTax") var itemTax: Float? = 0.0f,
    @SerializedName("orderDiscountShare") var orderDiscountShare: Float? = 0.0f,
    @SerializedName("promoAdjustedExtendedPrice") var promoAdjustedExtendedPrice: Float? = 0.0f,
    @SerializedName("promoAdjustedExtendedPriceAfterLID") var promoAdjustedExtendedPriceAfterLID: Float? = 0.0f,
    @SerializedName("regularPriceLabel") var regularPriceLabel: String? = "",
    @SerializedName("regularUnitPrice") var regularUnitPrice: Float? = 0.0f,
    @SerializedName("salePriceLabel") var salePriceLabel: String? = "",
    @SerializedName("saleUnitprice") var saleUnitprice: Float? = 0.0f, //variable name as per json.
    @SerializedName("shippingCost") var shippingCost: Float? = 0.0f,
    @SerializedName("shippingSurcharges") var shippingSurcharges: String? = ""
)
