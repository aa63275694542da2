/*
 * Gson-mapped holder for one optional string read from the JSON "value" key.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewMonetizationValue(
    @SerializedName("value")
    val value: String? = null
)
