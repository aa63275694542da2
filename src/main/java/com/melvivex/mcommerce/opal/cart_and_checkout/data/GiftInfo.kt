/*
 * Holds a gift's sender, message and selected flag, mapped by Gson; the flag is nullable but
 * defaults to false.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class GiftInfo(
    @SerializedName("giftFrom") var giftFrom: String? = null,
    @SerializedName("giftMessage") var giftMessage: String? = null,
    @SerializedName("isGiftSelected") var isGiftSelected: Boolean? = false
)
