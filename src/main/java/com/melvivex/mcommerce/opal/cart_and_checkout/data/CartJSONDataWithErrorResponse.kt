/*
 * Wraps cart data with a status, a status message, an error list and loyalty data in one
 * Gson-mapped reply.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The defaults create a fresh CartJsonData and EliteLoyaltyData, so a reply without those keys
 * yields empty objects.
 */
data class CartJSONDataWithErrorResponse(
        @SerializedName("cartJsonData")
    val cartJsonData: CartJsonData? = CartJsonData(),
        @SerializedName("status")
    val status: String? = "",
        @SerializedName("statusMessage")
    val statusMessage: String? = "",
        @SerializedName("errors")
    val errors: List<ErrorJson>? = ArrayList(),
        @SerializedName("eliteLoyaltyData")
    val eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData()
)
