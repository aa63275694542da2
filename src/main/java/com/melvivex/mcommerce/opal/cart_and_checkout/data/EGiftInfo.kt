/*
 * Groups the recipient, sender and message values of an e-gift, all read-only.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * There is no SerializedName and no default, so all five values must be given when it is built.
 */
@StabilityInferred(parameters = 1)
data class EGiftInfo(
    val recipientName: String,
    val recipientEmail: String,
    val senderName: String,
    val senderEmail: String,
    val giftMessage: String
)
