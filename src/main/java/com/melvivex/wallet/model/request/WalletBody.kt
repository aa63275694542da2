/*
 * Wallet object in a request; Gson writes the profile id as "profileId".
 */
package com.melvivex.wallet.model.request

import com.google.gson.annotations.SerializedName

data class WalletBody(

    @SerializedName("profileId")
    val profileId: String? = ""
)
