/*
 * Holds one coupon entry whose six nullable fields Gson maps to JSON keys named exactly like the
 * properties.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Only couponType lacks a default, so every constructor call must pass it, even as null; the other
 * fields start as null.
 */
data class CouponRequestItem(
    @SerializedName("couponType")
    var couponType: String?,

    @SerializedName("promoCode")
    var promoCode: String? = null,

    @SerializedName("melvivexCashItemKey")
    var melvivexCashItemKey: String? = null,

    @SerializedName("paymentId")
    var paymentId: String? = null,

    @SerializedName("melvivexCashNum")
    var melvivexCashNum: String? = null,

    @SerializedName("pin")
    var pin: String? = null
)
