/*
 * Carries a coupon-apply reply that Gson fills by the SerializedName keys: status and message
 * text, loyalty, wallet and cart data, an error list and a guest-session flag.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep these values.
 */
data class ApplyCouponsResponse(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData = EliteLoyaltyData(),
    @SerializedName("walletItems")
    var walletItems: WalletItems? = null,
    @SerializedName("cartJsonData")
    var cartJsonData: CartJsonData? = CartJsonData(),
    @SerializedName("success")
    var success: String? = null,
    @SerializedName("errors")
    var errors: List<ErrorJson>? = arrayListOf(),
    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean? = null
)
