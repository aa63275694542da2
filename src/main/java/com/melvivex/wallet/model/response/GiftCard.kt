/*
 * Holds gift card data mapped by Gson from JSON keys of the same names. Every field is nullable
 * and defaults to null, and value is typed as Number so it can hold either an integer or a decimal
 * amount.
 */
package com.melvivex.wallet.model.response

import com.google.gson.annotations.SerializedName

data class GiftCard(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("pin")
        var pin: String? = null,

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("disclaimer")
        var disclaimer: String? = null,

        @SerializedName("value")
        var value: Number? = null,

        @SerializedName("barcode")
        var barcode: String? = null,

        @SerializedName("typeCode")
        var typeCode: String? = null
)
