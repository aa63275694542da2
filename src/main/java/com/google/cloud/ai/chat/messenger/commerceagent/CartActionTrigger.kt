/*
 * Enumerates three values for what started a cart action, passed to cart update handlers.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

enum class CartActionTrigger {
    USER_CLICK,
    AGENT_ACTION,
    OTHERS
}
