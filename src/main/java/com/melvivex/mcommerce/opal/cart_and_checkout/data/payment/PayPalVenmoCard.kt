package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * A saved PayPal or Venmo account among the default payment types. The mapper shows it like a card,
 * with the account's email in place of the card number.
 */
data class PayPalVenmoCard(
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("emailId") var emailId: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("appliedAmount") var appliedAmount: Float = 0F,
    @SerializedName("isSelected") var isSelected: Boolean = false
)
