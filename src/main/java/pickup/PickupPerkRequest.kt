/*
 * Gson-serialized body carrying a preferred store name and an enabled flag.
 */
package pickup

import com.google.gson.annotations.SerializedName

data class PickupPerkRequest(
    @SerializedName("preferredStore")
    private var preferredStore: String,
    @SerializedName("enabled")
    private var enabled: Boolean
)
