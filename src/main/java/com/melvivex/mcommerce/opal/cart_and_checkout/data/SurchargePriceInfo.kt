/*
 * Holds surcharge prices read from JSON: unit and extended, each before and after discounts, with
 * every one set to 0.0 when its key is missing.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class SurchargePriceInfo(
    @SerializedName("surchargeExtendedPrice") var surchargeExtendedPrice: Double? = 0.0,
    @SerializedName("surchargeExtendedPriceAfterDiscounts") var surchargeExtendedPriceAfterDiscounts: Double? = 0.0,
    @SerializedName("surchargeUnitPrice")  var surchargeUnitPrice: Double? = 0.0,
    @SerializedName("surchargeUnitPriceAfterDiscounts") var surchargeUnitPriceAfterDiscounts: Double? = 0.0
)
