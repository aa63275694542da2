/*
 * Holds one offer mapped by Gson from JSON keys of the same names. Every field is nullable, and
 * usedCount is text while limit is an Int that defaults to 0.
 */
package com.melvivex.wallet.model.response

import com.google.gson.annotations.SerializedName

data class CookieOffer(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("code")
        var code: String? = null,

        @SerializedName("status")
        var status: String? = null,

        @SerializedName("usedCount")
        var usedCount: String? = null,

        @SerializedName("limit")
        var limit: Int? =0
)
