/*
 * Reads the session and profile ids from the application's auth component. Any exception becomes
 * null, so the chat interceptor drops that header instead of failing the request.
 */
package com.melvivex.mcommerce.opal.ai_chat.di

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication

class DefaultSessionProvider : SessionProvider {

    override fun getXSessionId(): String? {
        return try {
            MelvivexPhoneApplication.getInstance().authComponent.sessionId
        } catch (e: Exception) {
            null
        }
    }

    override fun getXProfileId(): String? {
        return try {
            MelvivexPhoneApplication.getInstance().authComponent.profileId
        } catch (e: Exception) {
            null
        }
    }
}
