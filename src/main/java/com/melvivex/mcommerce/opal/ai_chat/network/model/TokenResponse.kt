/*
 * Holds a token reply's token, session ID, status and message, all optional.
 */
package com.melvivex.mcommerce.opal.ai_chat.network.model

data class TokenResponse(
    val token: String? = null,
    val sessionId: String? = null,
    val status: String? = null,
    val message: String? = null
)
