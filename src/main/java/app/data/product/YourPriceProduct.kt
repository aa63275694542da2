/*
 * Product id paired with its SKU ids; both are private, required and have no defaults.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceProduct(
    @SerializedName("productId") private val productId: String,
    @SerializedName("skuIds") private val skuIds: List<String>
)
