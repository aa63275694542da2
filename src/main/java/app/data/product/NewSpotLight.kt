/*
 * Gson model holding an untyped, nullable list of spotlight banner contents.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewSpotLight(
    @SerializedName("bannerContents")
    val bannerContents: List<Any>? = null
)
