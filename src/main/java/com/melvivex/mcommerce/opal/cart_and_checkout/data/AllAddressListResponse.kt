/*
 * Models the saved-shipping-address list reply; Gson fills each field from the JSON key in its
 * SerializedName annotation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep it.
 */
data class AllAddressListResponse(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @SerializedName("addresses")
    var addresses: ArrayList<ShippingAddress> = ArrayList(),
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean? = null,
)
