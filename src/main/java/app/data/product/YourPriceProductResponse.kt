/*
 * Mutable price result for one product: productId defaults to empty, priceInfo to null.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceProductResponse(
    @SerializedName("productId") var productId: String = "",
    @SerializedName("priceInfo") var priceInfo: List<YourPriceInfoResponse>? = null
)
