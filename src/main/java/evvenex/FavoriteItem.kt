/*
 * Holds one item's productId, skuId and quantity as nullable strings, serialized under those same
 * JSON names.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class FavoriteItem(
    @SerializedName("productId")
    var productId: String? = null,
    @SerializedName("skuId")
    var skuId: String? = null,
    @SerializedName("quantity")
    var quantity: String? = null
)
