/*
 * Average star rating and review count, both zero when absent.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewProductRating(
    @SerializedName("average")
    val average: Float = 0.0f,
    @SerializedName("count")
    val count: Int = 0,
)
