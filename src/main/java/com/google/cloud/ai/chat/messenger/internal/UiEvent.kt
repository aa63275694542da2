package com.google.cloud.ai.chat.messenger.internal

/**
 * Marks the events the chat screen reports to the app (taps on links and product tiles, text
 * entered, the commerce agent loading or closing).
 */
public interface UiEvent
