/*
 * Suspending callback that gets cart items with action type and trigger, returning a result.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

interface CartUpdatesHandler {

    suspend fun handleCartUpdate(
        cartItems: List<CartItem>,
        actionType: CartActionType,
        trigger: CartActionTrigger
    ): CartUpdateResult
}
