/*
 * Recipient name and email for an e-gift, both defaulting to empty strings.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel

data class EGiftInfoUIData(
    val recipientName: String = "",
    val recipientEmail: String = "",
)
