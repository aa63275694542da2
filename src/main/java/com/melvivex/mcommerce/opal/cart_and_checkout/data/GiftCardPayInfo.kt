/*
 * Holds one gift card payment, read by Gson from JSON keys that match each field name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Balance and applied amount are floats starting at zero, and the nullable strings start as null.
 */
data class GiftCardPayInfo(
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("giftCardNum") var giftCardNum: String? = null,
    @SerializedName("remainingBalance") var remainingBalance: Float = 0F,
    @SerializedName("applied") var applied: Boolean = false,
    @SerializedName("appliedAmount") var appliedAmount: Float = 0F,
    @SerializedName("giftCardItemKey") var giftCardItemKey: String? = null
)
