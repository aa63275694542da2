/*
 * Carries a purchase cancellation reply's status, message, order id, cancel date and error list,
 * each mapped by Gson to its annotated JSON key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves a string empty and orderId zero.
 */
data class CancelPurchaseResponse(
    @SerializedName("status")
    var status: String = "",
    @SerializedName("statusMessage")
    var statusMessage: String? = "",
    @SerializedName("orderId")
    var orderId: Long = 0,
    @SerializedName("cancelledDate")
    var cancelledDate: String? = "",
    @SerializedName("errors")
    val errors: List<ErrorJson>? = ArrayList()
)
