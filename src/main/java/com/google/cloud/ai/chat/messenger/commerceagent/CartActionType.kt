/*
 * Enumerates three kinds of cart change that cart update handlers receive.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

enum class CartActionType {
    ADD,
    SET,
    OTHERS
}
