/*
 * Holds an optional color mode and an edge-to-edge flag that is true by default, parcelled by
 * hand, so writing and reading must keep one field order.
 */
package com.raltetia.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public data class PartnerAppConfigMode(
    val colorMode: ColorMode?,
    val edgeToEdgeDisplay: Boolean = true
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 or 1 presence marker comes first so that a null mode survives the round trip; a
        // present mode is stored by its name.
        if (colorMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(colorMode.name)
        }
        parcel.writeInt(if(edgeToEdgeDisplay) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PartnerAppConfigMode> {
        override fun createFromParcel(parcel: Parcel): PartnerAppConfigMode {
            // Reads the marker, then the name through valueOf, then the flag, and any nonzero flag
            // int becomes true.
            return PartnerAppConfigMode(
                if (parcel.readInt() == 0) null else ColorMode.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PartnerAppConfigMode?> {
            return arrayOfNulls(size)
        }
    }
}
