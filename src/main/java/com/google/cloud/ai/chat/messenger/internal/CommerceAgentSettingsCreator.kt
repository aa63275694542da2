/*
 * Rebuilds CommerceAgentSettings from a Parcel by reading fields in a fixed order: string,
 * boolean, font face list, duration, then string list. The writer must use the same order and
 * encodings.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.os.Parcel
import android.os.Parcelable
import com.google.cloud.ai.chat.messenger.FontFace
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class CommerceAgentSettingsCreator : Parcelable.Creator<CommerceAgentSettings> {
  override fun createFromParcel(parcel: Parcel): CommerceAgentSettings {
    val stringValue = parcel.readString()
    // Booleans are stored as ints; any nonzero value reads as true.
    val booleanValue = parcel.readInt() != 0
    val fontFaceCount = parcel.readInt()
    val fontFaces = ArrayList<FontFace>(fontFaceCount)
    for (i in 0 until fontFaceCount) {
      fontFaces.add(FontFace.CREATOR.createFromParcel(parcel))
    }
    // Long.MIN_VALUE marks a missing duration.
    val durationMillis = parcel.readLong()
    // Milliseconds become a Duration, so 1500 gives 1.5 seconds; the sentinel gives null.
    val duration: Duration? =
        if (durationMillis == Long.MIN_VALUE) null
        else durationMillis.toDuration(DurationUnit.MILLISECONDS)
    val strings = parcel.createStringArrayList()
    return CommerceAgentSettings(stringValue!!, booleanValue, fontFaces, duration!!, strings!!)
  }

  override fun newArray(size: Int): Array<CommerceAgentSettings?> = arrayOfNulls(size)
}
