/*
 * Supplies SessionData asynchronously for a context and optional session id.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import android.content.Context

interface SessionDataProvider {

	suspend fun getSessionData(context: Context, sessionId: String?): SessionData
}
