package com.google.cloud.ai.chat.messenger

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Configuration for the Chat Messenger UI component.
 */
@Parcelize
@JsonClass(generateAdapter = true)
public data class ChatMessengerConfig(
  val agentId: String,
  val projectId: String,
  val languageCode: String,
  val clientId: String,
  val sessionId: String,
  val accessToken: String,
  val partnerEndUserToken: String,
  val location: String = "global",
  val maxQueryLength: Int = 256,
  val urlAllowlist: String = ""
) : Parcelable
