package com.google.cloud.ai.chat.messenger.internal

/** Receives the events the chat page posts through the JavaScript bridge ("postEvent"). */
internal interface EventCallback {
  fun handleEvent(type: String, data: String)
}
