/*
 * Supplies the current cart items through a suspending call.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

interface CartProvider {
    suspend fun getCart(): List<CartItem>
}
