/*
 * Carries a gift card number and its PIN, which Gson maps to the keys giftCardNum and pin.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class AddGiftCardRequest(
    @field:SerializedName("giftCardNum")
    val giftCardNum: String,
    @field:SerializedName("pin")
    val pin: String
)
