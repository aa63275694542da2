/*
 * Carries a tracking number, its URL, a status string, an icon int and two string lists, and
 * writes them to a Parcel so Android components can pass the object between them. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order, and the companion exposes
 * the Creator as the static CREATOR field.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

import android.os.Parcel
import android.os.Parcelable

data class TrackingInfo(
    val trackingNumber : String,
    var trackingNumberURL : String,
    var itemStatus : String,
    var statusIcon : Int,
    val imageList : List<String>,
    var quantityList : List<String>
    ) : Parcelable {
    override fun describeContents(): Int =0

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * sequence, so reordering one side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.trackingNumber)
        dest.writeString(this.trackingNumberURL)
        dest.writeString(this.itemStatus)
        dest.writeInt(this.statusIcon)
        dest.writeStringList(this.imageList)
        dest.writeStringList(this.quantityList)
    }

    class Creator : Parcelable.Creator<TrackingInfo> {

        /**
         * Each !! throws NullPointerException if the parcel returns null for a string or list, so
         * no TrackingInfo is built with a missing field.
         */
        override fun createFromParcel(parcel: Parcel): TrackingInfo {
            return TrackingInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<TrackingInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingInfo> = Creator()
    }
}
