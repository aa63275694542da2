/*
 * Models one payment card for Gson, joining identifiers such as paymentId with display fields like
 * panLast4 and per-order state such as appliedAmount and isSelected.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and unset
 * values stay null, false or 0F. Equality and hashCode cover all fields, so two cards differing
 * only in isSelected or cvv are unequal.
 */
data class CreditCard(
    @SerializedName("paymentId")
    var paymentId: String? = null,

    @SerializedName("cvvRequired")
    var cvvRequired: Boolean = false,

    @SerializedName("cardNum")
    var cardNum: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("subType")
    var subType: String? = null,

    @SerializedName("panLast4")
    var panLast4: String? = null,

    @SerializedName("nameOnCard")
    var nameOnCard: String? = null,

    @SerializedName("expMonth")
    var expMonth: String? = null,

    @SerializedName("expYear")
    var expYear: String? = null,

    @SerializedName("appliedAmount")
    var appliedAmount: Float = 0F,

    @SerializedName("eliteStatus")
    var eliteStatus: Boolean = false,

    @SerializedName("lastUpdatedTimestamp")
    var lastUpdatedTimestamp: String? = null,

    @SerializedName("isSelected")
    var isSelected:Boolean = false,

    @SerializedName("cvv")
    var cvv:String? = null
)
