package com.google.cloud.ai.chat.messenger.internal

import android.os.Parcel
import android.os.Parcelable
import com.google.cloud.ai.chat.messenger.FontFace

/** The Parcelable creator of [FontFace]: reads its three strings in the order they are written. */
internal class TokenManager : Parcelable.Creator<FontFace> {

  override fun createFromParcel(source: Parcel): FontFace =
    FontFace(source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty())

  override fun newArray(size: Int): Array<FontFace?> = arrayOfNulls(size)
}
