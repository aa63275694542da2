/*
 * Carries a wallet response from JSON: an optional error list plus a token, timestamp, walletId
 * and alt value, all nullable and null by default.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Wallet(
    @SerializedName("errors")
    var errors: List<Error>? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("walletId")
    var walletId: String? = null,
    @SerializedName("alt")
    var alt: String? = null

)
