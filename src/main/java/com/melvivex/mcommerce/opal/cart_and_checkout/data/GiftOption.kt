/*
 * Holds a gift flag, sender and message, which Gson reads and writes under the matching JSON keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class GiftOption(
        @SerializedName("giftFlag") val giftFlag: Boolean? = false,
        @SerializedName("giftFrom") val giftFrom: String? = "",
        @SerializedName("giftMessage") val giftMessage: String? = ""
)
