/*
 * UI event that carries text the user entered and an attached file name; both are optional and
 * null when absent.
 */
package com.google.cloud.ai.chat.messenger

import com.squareup.moshi.JsonClass
import com.google.cloud.ai.chat.messenger.internal.UiEvent

@JsonClass(generateAdapter = true)
public data class ChatUserInputEnteredEvent(
    val input: String? = null,
    val fileName: String? = null,
) : UiEvent
