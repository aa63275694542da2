/*
 * Maps a payment card reply into the updated cart data, a status, a message, an error list and
 * loyalty data.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.EliteLoyaltyData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ErrorJson

/**
 * All parameters have defaults, so a missing cart, errors or loyalty key yields an empty object or
 * list, not null.
 */
data class PaymentCardResponse constructor(
    @SerializedName("cartJsonData")
    var cartJsonData: CartJsonData? = CartJsonData(),
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @SerializedName("errors")
    var errors: ArrayList<ErrorJson> = ArrayList(),
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData()
)
