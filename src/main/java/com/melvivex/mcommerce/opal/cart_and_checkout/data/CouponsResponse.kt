/*
 * Holds a coupons reply parsed by Gson, pairing wallet items and loyalty data with a status and
 * message.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Only eliteLoyaltyData starts as an empty object rather than null, though an explicit JSON null
 * can still replace it.
 */
data class CouponsResponse(
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData = EliteLoyaltyData(),

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("statusMessage")
    var statusMessage: String? = null,

    @SerializedName("walletItems")
    var walletItems: WalletItems? = null,

    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean? = null
)
