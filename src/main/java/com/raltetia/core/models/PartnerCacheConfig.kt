/*
 * Carries a cache duration and string attributes across an Android Parcel. writeToParcel writes
 * the duration, the entry count, then each key and value in turn, and Creator must read them back
 * in exactly that order.
 */
package com.raltetia.core.models

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class PartnerCacheConfig(
    val cacheDurationInSeconds: Long,
    val cacheAttributes: Map<String, String>
) : Parcelable {

    class Creator : Parcelable.Creator<PartnerCacheConfig> {
        override fun createFromParcel(parcel: Parcel): PartnerCacheConfig {
            val cacheDurationInSeconds = parcel.readLong()
            val size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written; the nullable types match
            // readString's return.
            val cacheAttributes = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                val key = parcel.readString()
                val value = parcel.readString()
                cacheAttributes[key] = value
            }
            @Suppress("UNCHECKED_CAST")
            return PartnerCacheConfig(cacheDurationInSeconds, cacheAttributes as Map<String, String>)
        }

        override fun newArray(size: Int): Array<PartnerCacheConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerCacheConfig> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(cacheDurationInSeconds)
        // The count tells the reader how many pairs follow: two entries write a long, 2, then four
        // strings.
        out.writeInt(cacheAttributes.size)
        for ((key, value) in cacheAttributes) {
            out.writeString(key)
            out.writeString(value)
        }
    }
}
