/*
 * Maps one payment method record to and from JSON through Gson, tying each property to its wire
 * key with @SerializedName so Kotlin names can change without altering the format; any gift cards
 * arrive as a nested GiftCards list.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use,
 * leaving absent keys at null, false or an empty list. Equality spans all fields, and copy()
 * shares the same giftCards list.
 */
data class PaymentTypes(
    @SerializedName("cardNum")
    var cardNum: String? = null,
    @SerializedName("preferredPaymentType")
    var preferredPaymentType: Boolean = false,
    @SerializedName("elite")
    var elite: Boolean = false,
    @SerializedName("eliteExpirationDate")
    var eliteExpirationDate: String? = null,
    @SerializedName("eliteSpendAway")
    var eliteSpendAway: String? = null,
    @SerializedName("linkedLoyaltyId")
    var linkedLoyaltyId: String? = null,
    @SerializedName("kccType")
    var kccType: String? = null,
    @SerializedName("kccmStatus")
    var kccmStatus: String? = null,
    @SerializedName("nameOnCard")
    var nameOnCard: String? = null,
    @SerializedName("expDate")
    var expDate: String? = null,
    @SerializedName("isEligibleForExpeditedCheckout")
    var isEligibleForExpeditedCheckout: Boolean = false,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("rewardsPilot")
    var rewardsPilot: Boolean = false,
    @SerializedName("mvc")
    var mvc: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("cardId")
    var cardId: String? = null,
    @SerializedName("kpProvisioned")
    var kpProvisioned: Boolean = false,
    @SerializedName("isHighRisk")
    var isHighRisk: Boolean = false,
    @SerializedName("giftCards")
    var giftCards: ArrayList<GiftCards> = arrayListOf(),
) {
}
