package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** Marks the order as a gift (cnc/updateGiftOptions), with its message and recipient. */
data class SendAsGiftRequest(
    @SerializedName("sendAsGift") var sendAsGift: Boolean = false,
    @SerializedName("giftMessage") var giftMessage: String? = null,
    @SerializedName("recipientName") var recipientName: String? = null
)
