/*
 * Supplies the ids for the chat request headers; null means the header is left out.
 */
package com.melvivex.mcommerce.opal.ai_chat.di

interface SessionProvider {
    fun getXSessionId(): String?
    fun getXProfileId(): String?
}
