/*
 * Holds one offer's data: amount, codes, texts, state and limits. Gson maps each property to the
 * JSON key given in its @SerializedName annotation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * state is the only parameter without a default, so any Kotlin call to this constructor must pass
 * it. redemptionLimit starts as an empty RedemptionLimit rather than null, while lockedReason
 * starts as null.
 */
data class OfferItem(
    @SerializedName("amount") var amount : Double = 0.0,
    @SerializedName("code") var code : String? = null,
    @SerializedName("description") var description : String? = null,
    @SerializedName("disclaimer") var disclaimer : String? = null,
    @SerializedName("expDate") var expDate : String? = null,
    @SerializedName("isBestOffer") var isBestOffer : Boolean = false,
    @SerializedName("lockedReason") var lockedReason : ArrayList<LockedReason>? = null,
    @SerializedName("message") var message : String? = null,
    @SerializedName("name") var name : String? = null,
    @SerializedName("offerCategory") var offerCategory : String? = null,
    @SerializedName("offerType") var offerType : String? = null,
    @SerializedName("offerUsage") var offerUsage : String? = null,
    @SerializedName("receiptText") var receiptText : String? = null,
    @SerializedName("redemptionLimit") var redemptionLimit : RedemptionLimit ? = RedemptionLimit(),
    @SerializedName("state") var state : String,
    @SerializedName("systemInitiated") var systemInitiated : Boolean = false,
    @SerializedName("thresholdGap") var thresholdGap : String? = null
)
