package com.google.cloud.ai.chat.messenger.commerceagent

import android.os.Parcel
import android.os.Parcelable
import com.google.cloud.ai.chat.messenger.FontFace
import com.google.cloud.ai.chat.messenger.internal.CommerceAgentSettingsCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JsonClass(generateAdapter = true)
public data class CommerceAgentSettings(
  /** Required settings ID. */
  val settingsId: String,
  /** Optional flag to hide the title bar. */
  val hideTitleBar: Boolean = false,
  /** Optional list of custom font faces. */
  val fontFaces: List<FontFace> = listOf(),
  /** Optional loading timeout. */
  @Json(name = "loadingTimeoutMs") val loadingTimeout: Duration = 30.toDuration(DurationUnit.SECONDS),
  /** Optional prompts for the commerce agent's zero state. */
  val zeroStatePrompts: List<String> = emptyList()
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Fields are written in a fixed order: settingsId, hideTitleBar as 1 or 0, a face count followed
   * by each face, the timeout in milliseconds, then the prompts. CREATOR must read them back in
   * exactly this order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(settingsId)
    dest.writeInt(if (hideTitleBar) 1 else 0)
    // The count comes first so the reader knows how many faces follow.
    dest.writeInt(fontFaces.size)
    for (face in fontFaces) {
      face.writeToParcel(dest, flags)
    }
    // A missing duration is written as Long.MIN_VALUE.
    val duration: Duration? = loadingTimeout
    dest.writeLong(duration?.inWholeMilliseconds ?: Long.MIN_VALUE)
    dest.writeStringList(zeroStatePrompts)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CommerceAgentSettings> = CommerceAgentSettingsCreator()
  }
}
