/*
 * Holds an optional session identifier and token, both null by default.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class SessionData(
    val sessionId: String? = null,
    val token: String? = null
)
