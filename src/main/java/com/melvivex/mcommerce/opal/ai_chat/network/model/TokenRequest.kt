/*
 * Holds the session and user IDs sent for a token; both default.
 */
package com.melvivex.mcommerce.opal.ai_chat.network.model

data class TokenRequest(
    val sessionId: String = "",
    val userId: String = ""
)
