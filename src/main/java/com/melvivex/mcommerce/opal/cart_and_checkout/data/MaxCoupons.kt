/*
 * Counts of applied Melvivex cash and promo codes beside their maximums, plus a cartEligibleForKC
 * flag, all read from JSON by Gson.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every count defaults to zero and the flag to false.
 */
data class MaxCoupons(
    @SerializedName("appliedMelvivexCashCount")
    var appliedMelvivexCashCount: Int = 0,

    @SerializedName("appliedPromoCodeCount")
    var appliedPromoCodeCount :Int = 0,

    @SerializedName("cartEligibleForKC")
    var cartEligibleForKC:Boolean = false,

    @SerializedName("maxMelvivexCashCount")
    var maxMelvivexCashCount:Int = 0,

    @SerializedName("maxPromoCodeCount")
    var maxPromoCodeCount:Int = 0
)
