/*
 * Holds gift details for a response, mapped by Gson; its strings default to empty rather than
 * null, and isGift to false.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class GiftInfoDetailsResponse(
    @SerializedName("isGift") var isGift: Boolean = false,
    @SerializedName("giftTo") var giftTo: String? = "",
    @SerializedName("giftFrom") var giftFrom: String? = "",
    @SerializedName("giftMessage") var giftMessage: String? = ""
)
