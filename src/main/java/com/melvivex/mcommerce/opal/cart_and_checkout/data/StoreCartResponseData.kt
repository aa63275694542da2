/*
 * Holds a cart response read with Gson, where each property is bound to the JSON key named in its
 * annotation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and any key missing from
 * the JSON keeps its default.
 */
data class StoreCartResponseData(
    @SerializedName("cartItems")
    var cartItems: MutableList<StoreCartItem> = mutableListOf(),
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
    @SerializedName("status")
    var status: String? = "",
    @SerializedName("statusMessage")
    var statusMessage: String? = "",
    @SerializedName("errors")
    var errors: MutableList<ErrorJson>? = mutableListOf(),
    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean? = null
)
