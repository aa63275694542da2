/*
 * Describes one banner: id, image and click addresses, position and tracking pixels.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

/**
 * Absent keys stay null; trackingPixels is then null, not an empty list.
 */
data class NewMonetizationBanner (
	@SerializedName("id") val id : String? = null,
	@SerializedName("imageUrl") val imageUrl : String? = null,
	@SerializedName("clickUrl") val clickUrl : String? = null,
	@SerializedName("position") val position : Int? = null,
	@SerializedName("trackingPixels") val trackingPixels : List<String>? = null
)
