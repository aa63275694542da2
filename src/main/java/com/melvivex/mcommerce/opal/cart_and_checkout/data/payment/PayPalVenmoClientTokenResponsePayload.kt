/*
 * Holds a Gson-mapped reply that carries a client token with its status, status message and
 * loyalty data.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.cart_and_checkout.data.EliteLoyaltyData

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null.
 */
data class PayPalVenmoClientTokenResponsePayload constructor(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @SerializedName("clientToken")
    var clientToken: String? = null,
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData? = null
)
