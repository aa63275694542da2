/*
 * Wraps one order id as the JSON field "orderId", empty by default.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class OrderConfirmRequest (
    @SerializedName("orderId") var orderId : String = ""
)
