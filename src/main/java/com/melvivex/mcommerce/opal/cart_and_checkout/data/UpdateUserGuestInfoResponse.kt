/*
 * Response from updating guest user info: the cart, a status and message, any errors and loyalty
 * data; the guest-session-expired flag defaults to null rather than false.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class UpdateUserGuestInfoResponse(
    @SerializedName("cartJsonData")
    val cartJsonData: CartJsonData? = CartJsonData(),
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("statusMessage")
    val statusMessage: String? = "",
    @SerializedName("errors")
    val errors: List<ErrorJson>? = ArrayList(),
    @SerializedName("eliteLoyaltyData")
    val eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean?=null
)
