/*
 * Carries a token with its wallet id and timestamp, each read from the matching JSON key; the
 * timestamp stays an unparsed string.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class WalletToken(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("walletId")
    var walletId: String? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null
)
