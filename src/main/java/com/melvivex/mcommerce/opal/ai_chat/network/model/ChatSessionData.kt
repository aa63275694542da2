/*
 * Pairs an optional chat token with its optional session ID.
 */
package com.melvivex.mcommerce.opal.ai_chat.network.model

data class ChatSessionData(
    val token: String?,
    val sessionId: String?
)
