/*
 * One sort option: its display name, whether it is active, and an ID read from key "ID".
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewSort(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("ID")
    val id: String? = null
)
