/*
 * Holds the data shown in a cart bottom sheet and writes its own Parcelable code. writeToParcel
 * writes the map size, then each key and value, then the five strings. The nested creator reads
 * the fields back in exactly that order, so any change to one side must be made to the other.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CartBottomSheetModel(
    val ccp:HashMap<String,String> = HashMap(),
    val placementValues:String = "",
    val imageUrl:String = "",
    val productName:String = "",
    val itemSize:String = "",
    val itemColor:String = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartBottomSheetModel> = CartBottomSheetModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The size prefix tells the creator how many key/value pairs to read before the plain
            // string fields begin.
            writeInt(ccp.size)
            ccp.forEach {
                writeString(it.key)
                writeString(it.value)
            }
            writeString(placementValues)
            writeString(imageUrl)
            writeString(productName)
            writeString(itemSize)
            writeString(itemColor)
        }
    }

    class CartBottomSheetModelCreator : Parcelable.Creator<CartBottomSheetModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CartBottomSheetModel {
            val hashMapSize = parcel.readInt()
            val hashMap = HashMap<String?,String?>(hashMapSize)
            for (i in 0 until hashMapSize) {
                val key = parcel.readString()
                val value = parcel.readString()
                hashMap[key] = value
            }
            // The five non-null assertions throw if any string field comes back null. The cast is
            // unchecked, so entries read as null stay in the map without any check.
            return CartBottomSheetModel(
                hashMap as HashMap<String,String>, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array< CartBottomSheetModel?>? {
            return arrayOfNulls(size)
        }
    }
}
