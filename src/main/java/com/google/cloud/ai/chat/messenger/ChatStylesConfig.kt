package com.google.cloud.ai.chat.messenger

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Configuration for customizing the visual styles of UI components.
 *
 * @property fontFamily Optional font family name.
 */
@Parcelize
@JsonClass(generateAdapter = true)
public data class ChatStylesConfig(
    public val fontFamily: String? = null,
): Parcelable
