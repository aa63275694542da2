package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Updates a saved card, keyed by paymentId (cnc/v1/updatePaymentCard). A store charge card sends
 * no expiry or security code.
 */
data class UpdatePaymentCardRequest(
    @SerializedName("cardNumber") var cardNumber: String? = null,
    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("paymentType") var paymentType: String? = null,
    @SerializedName("cardSubType") var cardSubType: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("securityCode") var securityCode: String? = null,
    @SerializedName("expirationMonth") var expirationMonth: String? = null,
    @SerializedName("expirationYear") var expirationYear: String? = null
)
