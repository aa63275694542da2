/*
 * Holds a product's stock-status flags; in-stock and out-of-stock are separate fields, and nothing
 * here keeps them opposite.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewProductInventory(
    @SerializedName("isInStock") val isInStock: Boolean = true,
    @SerializedName("isOutOfStock") val isOutOfStock: Boolean = false,
    @SerializedName("isLowStock") val isLowStock: Boolean = false,
    @SerializedName("isBopusEligible") val isBopusEligible: Boolean = false,
    @SerializedName("isShipToStoreEligible") val isShipToStoreEligible: Boolean = false
)
