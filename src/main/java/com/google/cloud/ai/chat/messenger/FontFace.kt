/*
 * Font description with a family, a URL and an optional format that defaults to an empty string.
 * It can be read from JSON and passed through an Android Parcel.
 */
package com.google.cloud.ai.chat.messenger

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.google.cloud.ai.chat.messenger.internal.TokenManager

@JsonClass(generateAdapter = true)
public data class FontFace(
    val fontFamily: String,
    val fontUrl: String,
    public val fontFormat: String = "",
):
  Parcelable
{
  public override fun describeContents(): Int = 0

  // Writes the fields in declaration order; CREATOR must read them back in this same order.
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(fontFamily)
    dest.writeString(fontUrl)
    dest.writeString(fontFormat)
}

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<FontFace> =
        TokenManager()
  }
}
