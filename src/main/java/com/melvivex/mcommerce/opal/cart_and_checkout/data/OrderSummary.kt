/*
 * Holds an order's price breakdown as Gson maps it from JSON. It covers merchandise amounts,
 * shipping, tax, surcharges, cash and promo discounts, savings and the total, mixing Float and
 * Double fields.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use. Keys
 * missing from the JSON keep these defaults, but an explicit JSON null still overwrites them.
 */
data class OrderSummary(
    @SerializedName("merchandisePromoAmount")
    var merchandisePromoAmount: Float? = null,
    @SerializedName("discountedShippingAmount")
    var discountedShippingAmount: Float? = null,
    @SerializedName("originalShippingAmount")
    var originalShippingAmount: Float? = null,
    @SerializedName("tax")
    var tax: Tax? = Tax(),
    @SerializedName("totalSurcharges")
    var totalSurcharges: Float? = null,
    @SerializedName("totalTaxFee")
    var totalTaxFee: Float? = null,
    @SerializedName("totalMelvivexCashAndPromoDiscounts")
    var totalMelvivexCashAndPromoDiscounts: Float? = null,
    @SerializedName("totalTax")
    var totalTax: Float? = null,
    @SerializedName("total")
    var total: Float? = null,
    @SerializedName("savings")
    var savings: Double? = null,
    @SerializedName("merchandiseOriginalAmount")
    var merchandiseOriginalAmount: Double? = null,
    @SerializedName("merchandiseBwAmount")
    var merchandiseBwAmount: Double? = null,
    @SerializedName("totalMelvivexCashDiscount")
    var totalMelvivexCashDiscount: Double? = null
)
