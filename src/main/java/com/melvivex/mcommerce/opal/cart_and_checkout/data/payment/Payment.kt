/*
 * Describes one stored payment method as mapped from JSON: card holder, number, last four digits
 * and expiry, account email and user name, flags for preferred and expedited checkout, and a
 * billing address id.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Only the two flags are non-null; they default to false when their keys are absent, while every
 * other field stays null.
 */
data class Payment constructor(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("nameOnCard")
    var nameOnCard: String? = null,
    @SerializedName("cardNum")
    var cardNum: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("subType")
    var subType: String? = null,
    @SerializedName("lastUpdatedTimestamp")
    var lastUpdatedTimestamp: String? = null,
    @SerializedName("panLast4")
    var panLast4: String? = null,
    @SerializedName("expMonth")
    var expMonth: String? = null,
    @SerializedName("expYear")
    var expYear: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("preferredPaymentType")
    var preferredPaymentType: Boolean = false,
    @SerializedName("expeditedCheckoutEligible")
    var expeditedCheckoutEligible: Boolean = false,
    @SerializedName("billAddrId")
    var billAddrId: String? = null
)
