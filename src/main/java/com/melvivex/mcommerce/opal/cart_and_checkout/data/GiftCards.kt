/*
 * Carries gift card fields, including a pin, as nullable strings mapped by Gson.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Unlike GiftCardPayInfo, balance, applied flag and applied amount are kept as text, and as a
 * plain class it has no value equality or copy.
 */
class GiftCards(
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("giftCardItemKey") var giftCardItemKey: String? = null,
    @SerializedName("giftCardNum") var giftCardNum: String? = null,
    @SerializedName("pin") var pin: String? = null,
    @SerializedName("remainingBalance") var remainingBalance: String? = null,
    @SerializedName("applied") var applied: String? = null,
    @SerializedName("appliedAmount") var appliedAmount: String? = null
)
