package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** Asks to cancel a placed order; the answer (CancelPurchaseResponse) names the same orderId. */
data class CancelPurchaseRequest(
    @SerializedName("orderId") var orderId: Long = 0
)
