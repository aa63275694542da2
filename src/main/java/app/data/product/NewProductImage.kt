/*
 * Image reference read from JSON. Only url is public; height, width and altText are private and
 * held as strings.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewProductImage(
    @SerializedName("url") val url: String? = null,
    @SerializedName("height") private val height: String? = null,
    @SerializedName("width") private val width: String? = null,
    @SerializedName("altText") private val altText: String? = null
)
