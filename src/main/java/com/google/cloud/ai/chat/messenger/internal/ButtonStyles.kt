package com.google.cloud.ai.chat.messenger.internal

import android.util.Log

/**
 * The event callback of a plain chat messenger page: it has no commerce events to hand on, so
 * the page's events are only logged.
 */
internal class ButtonStyles : EventCallback {
  override fun handleEvent(type: String, data: String) {
    if (Log.isLoggable("ChatFragment", Log.DEBUG)) Log.d("ChatFragment", "Event: $type, data: $data")
  }
}
