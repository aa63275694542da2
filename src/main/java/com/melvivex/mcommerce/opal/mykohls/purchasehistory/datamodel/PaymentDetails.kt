/*
 * Gson-mapped payment data: a billing address plus separate credit card, gift card and
 * melvivexCashDetails lists.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable, so callers must null-check each one.
 */
data class PaymentDetails(
    @SerializedName("billingAddress")
    var billingAddress: BillingAddress?,
    @SerializedName("creditCardDetails")
    var creditCardDetails: List<CreditCardDetail>?,
    @SerializedName("giftCardDetails")
    var giftCardDetails: List<GiftCardDetail>?,
    @SerializedName("melvivexCashDetails")
    var melvivexCashDetails: List<MelvivexCashDetail>?
)
