/*
 * Carries a clicked URI as a UI event, with a Moshi-generated JSON adapter.
 */
package com.google.cloud.ai.chat.messenger

import com.squareup.moshi.JsonClass
import com.google.cloud.ai.chat.messenger.internal.UiEvent

@JsonClass(generateAdapter = true)
data class UriClickedEvent(val uri: String) :
  UiEvent
