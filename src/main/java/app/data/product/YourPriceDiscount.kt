/*
 * Holds an optional percent-off amount and prorated flag mapped by Gson.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceDiscount (
	@SerializedName("percentOff") val percentOff : Int? = null,
	@SerializedName("prorated") val prorated : Boolean? = null
)
