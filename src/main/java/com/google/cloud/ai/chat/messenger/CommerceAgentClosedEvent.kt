/*
 * Stateless singleton UI event signalling that the commerce agent was closed.
 */
package com.google.cloud.ai.chat.messenger

import com.google.cloud.ai.chat.messenger.internal.UiEvent

public data object CommerceAgentClosedEvent : UiEvent
