/*
 * Sale price range as strings; only minPrice is readable from outside.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewSalePrice(
    @SerializedName("minPrice")
    val minPrice: String? = null,
    @SerializedName("maxPrice")
    private val maxPrice: String? = null,
)
