/*
 * Gson model pairing a swatch image URL with its color name.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewSwatchImage(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("colorName")
    val colorName: String? = null
)
