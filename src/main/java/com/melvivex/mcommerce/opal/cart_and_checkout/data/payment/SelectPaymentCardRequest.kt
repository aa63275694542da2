/*
 * Request body that picks a stored payment by its paymentId, along with an optional cvv.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so callers set them before sending.
 */
data class SelectPaymentCardRequest (

    @SerializedName("paymentId") var paymentId: String? = null,
    @SerializedName("cvv") var cvv: String? = null,

)
