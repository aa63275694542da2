/*
 * Carries payment type, coupon number, amount used and payment method as non-null strings from
 * same-named JSON keys, each empty by default.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class MelvivexCashDetailsResponse(
    @SerializedName("paymentType")
    var paymentType: String = "",
    @SerializedName("melvivexCashCouponNumber")
    var melvivexCashCouponNumber: String = "",
    @SerializedName("melvivexCashAmountUsed")
    var melvivexCashAmountUsed: String = "",
    @SerializedName("paymentMethod")
    var paymentMethod: String = ""
)
