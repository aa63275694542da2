/*
 * Request body naming, by payment id, the gift card payment to remove.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class UnApplyGiftCardRequest
    (
    @SerializedName("paymentId")
    val paymentId: String
)
