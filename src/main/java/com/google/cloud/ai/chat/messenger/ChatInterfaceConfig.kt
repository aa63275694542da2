package com.google.cloud.ai.chat.messenger

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Configuration used to customize the UI elements of the chat screen.
 *
 * All values are optional and default to null.
 * */
@Parcelize
@StabilityInferred(parameters = 1)
@JsonClass(generateAdapter = true)
public data class ChatInterfaceConfig(
  /**
   * The title of the chat screen.
   * */
  val chatTitle: String? = null,

  /**
   * The subtitle of the chat screen.
   * */
  val chatSubtitle: String? = null,

  /**
   * The icon of the chat session.
   * */
  val chatTitleIcon: String? = null,

  /**
   * The text that will be shown when the bot is writing a message.
   * */
  val botWritingText: String? = null,

  /**
   * The image that will be shown when the bot is writing a message.
   * */
  val botWritingImage: String? = null,

  /**
   * The placeholder text that will be shown in the message input field.
   * */
  val placeholderText: String? = null,

  /**
   * The actor image of the bot.
   * */
  val botActorImage: String? = null,

  /**
   * The actor image of the user.
   * */
  val userActorImage: String? = null
) : Parcelable
