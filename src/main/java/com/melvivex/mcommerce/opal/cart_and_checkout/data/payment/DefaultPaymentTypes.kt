/*
 * Gson model of saved payment methods, split into credit card, gift card, PayPal and Venmo lists,
 * with selectedPayment and a hasMorePayments flag.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GiftCardPayInfo

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor that Gson can use, leaving
 * absent lists empty and hasMorePayments false.
 */
data class DefaultPaymentTypes(
  @SerializedName("selectedPayment") var selectedPayment: String? = null,
  @SerializedName("hasMorePayments") var hasMorePayments: Boolean? = false,
  @SerializedName("creditCards") var creditCards: List<CreditCard> = arrayListOf(),
  @SerializedName("giftCards") var giftCards: List<GiftCardPayInfo> = arrayListOf(),
  @SerializedName("payPalList") var payPalList: List<PayPalVenmoCard> = arrayListOf(),
  @SerializedName("venmoList") var venmoList: List<PayPalVenmoCard> = arrayListOf()
)
