/*
 * Pairs a gift item's id with its pin, both required.
 */
package com.melvivex.wallet.model.request

data class WalletGiftItem(
    val id: String,
    val pin: String
)
