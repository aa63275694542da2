/*
 * Wraps a single nullable cartId, which Gson maps to the JSON key cartId.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class GetCheckoutRequest (
    @SerializedName("cartId")
    var cartId: String?=""
)
