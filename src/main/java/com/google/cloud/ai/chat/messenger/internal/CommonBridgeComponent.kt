package com.google.cloud.ai.chat.messenger.internal

import android.util.Log

/** The parent class for all common logic used by JavaScript->native bridge implementations. */
internal class CommonBridgeComponent(
    private val eventCallback: EventCallback,
) {
  fun dispatchEvent(
      type: String,
      data: String,
  ) {
    // The message string is built only when DEBUG logging is enabled for this tag. The event is
    // forwarded in every case.
    if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
      Log.d(LOG_TAG, "postEvent: $type, $data")
    }
    eventCallback.handleEvent(type, data)
  }

  private companion object {
    const val LOG_TAG = "CommonBridgeComponent"
  }
}
