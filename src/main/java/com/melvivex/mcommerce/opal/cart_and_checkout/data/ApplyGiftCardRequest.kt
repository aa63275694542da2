/*
 * Request body holding one gift card key, written by Gson under giftCardItemKey.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class ApplyGiftCardRequest(
    @SerializedName("giftCardItemKey")
    val giftCardItemKey: String? = null
)
