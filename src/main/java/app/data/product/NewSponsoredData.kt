/*
 * Gson model for an item's sponsored flag plus optional impression and click tracking URLs.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewSponsoredData(
    @SerializedName("sponsored")
    val sponsored: Boolean = false,
    @SerializedName("impressionUrl")
    val impressionUrl: String? = null,
    @SerializedName("clickUrl")
    val clickUrl: String? = null
)
