/*
 * Request body naming a product, SKU and quantity, all optional strings.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class AddItemToListRequest(
    var productId: String? = null,
    var skuId: String? = null,
    @SerializedName("quantity")
    var quantity: String? = null
)
