/*
 * Gson model of payment details: one billing address plus lists of credit card, gift card and
 * melvivexCash details.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class PaymentDetailsResponse(
    @SerializedName("billingAddress") var billingAddress: BillingAddress = BillingAddress(),
    @SerializedName("creditCardDetails") var creditCardDetails: List<CreditCardDetailsResponse> = arrayListOf(),
    @SerializedName("giftCardDetails") var giftCardDetails: List<GiftCardDetailsResponse>? = arrayListOf(),
    @SerializedName("melvivexCashDetails") var melvivexCashDetails: List<MelvivexCashDetailsResponse>? = arrayListOf()
)
