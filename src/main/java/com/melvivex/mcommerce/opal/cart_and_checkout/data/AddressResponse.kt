/*
 * Holds the reply to a checkout address request: status text and errors, the cart data, a
 * suggested address, loyalty data, a guest-session expiry flag, one guest address and a list of
 * signed-in addresses.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, missing keys keep empty objects or lists, while
 * isGuestSessionExpired defaults to null so that a missing flag stays distinct from false.
 */
data class AddressResponse(
        @SerializedName("cartJsonData")
        val cartJsonData: CartJsonData? = CartJsonData(),
        @SerializedName("status")
        val status: String? = "",
        @SerializedName("statusMessage")
        val statusMessage: String? = "",
        @SerializedName("errors")
        val errors: List<ErrorJson>? = ArrayList(),
        @SerializedName("suggestedAddress")
        val suggestedAddress: SuggestedAddress? = SuggestedAddress(),
        @SerializedName("isGuestSessionExpired")
        var isGuestSessionExpired: Boolean? = null,
        @SerializedName("eliteLoyaltyData")
        val eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
        @SerializedName("address")
        val address: GuestAddress = GuestAddress(),
        @SerializedName("addresses")
        val addressList: List<SignedInAddress> = ArrayList()
)
