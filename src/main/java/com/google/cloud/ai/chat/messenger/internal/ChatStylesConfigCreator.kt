/*
 * Rebuilds a ChatStylesConfig from a Parcel by reading one string, and makes null-filled arrays of
 * the requested size.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.os.Parcel
import android.os.Parcelable
import com.google.cloud.ai.chat.messenger.ChatStylesConfig

internal class ChatStylesConfigCreator : Parcelable.Creator<ChatStylesConfig> {
    override fun createFromParcel(parcel: Parcel) = ChatStylesConfig(parcel.readString())

    override fun newArray(size: Int): Array<ChatStylesConfig?> = arrayOfNulls(size)
}
