/*
 * Regular price range as strings; either bound may be null.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewRegularPrice(
    @SerializedName("minPrice")
    val minPrice: String? = null,
    @SerializedName("maxPrice")
    val maxPrice: String? = null,
)
