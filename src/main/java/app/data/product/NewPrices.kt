/*
 * Holds one price record as Gson reads it from JSON, with each property bound to the key named in
 * its @SerializedName. Nested objects go into NewRegularPrice, NewSalePrice and NewPromotions,
 * while dates, codes and statuses stay as raw strings for callers to interpret.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. A key missing
 * from the JSON keeps its default: null for objects and strings, and false for the three Boolean
 * flags.
 */
data class NewPrices(
    @SerializedName("regularPrice") val regularPrice: NewRegularPrice? = null,
    @SerializedName("salePrice") val salePrice: NewSalePrice? = null,
    @SerializedName("clearancePrice") val clearancePrice: String? = null,
    @SerializedName("displayBegDateTime") val displayBegDateTime: String? = null,
    @SerializedName("suppressedPricingText") val suppressedPricingText: String? = null,
    @SerializedName("displayEndDateTime") val displayEndDateTime: String? = null,
    @SerializedName("purchaseBegDateTime") val purchaseBegDateTime: String? = null,
    @SerializedName("purchaseEndDateTime") val purchaseEndDateTime: String? = null,
    @SerializedName("regularPriceType") val regularPriceType: String? = null,
    @SerializedName("promotion") val promotion: String? = null,
    @SerializedName("promotions") val promotions: NewPromotions? = null,
    @SerializedName("statusCode") val statusCode: String? = null,
    @SerializedName("priceCode") val priceCode: String? = null,
    @SerializedName("isCurrentPrice") val isCurrentPrice: Boolean = false,
    @SerializedName("isSuppressed") val isSuppressed: Boolean = false,
    @SerializedName("salePriceStatus") val salePriceStatus: String? = null,
    @SerializedName("salePriceType") val salePriceType: String? = null,
    @SerializedName("priceStatus") val priceStatus: String? = null,
    @SerializedName("isPriceInstore") val isPriceInstore: Boolean = false
)
