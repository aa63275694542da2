/*
 * Shipping price figures that Gson maps to the listed JSON keys, all held as nullable strings that
 * default to empty.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import com.google.gson.annotations.SerializedName

data class FloopShippingPriceInfo (
    @SerializedName("freeShipDelta") val freeShipDelta : String? = "",
    @SerializedName("originalCharges") val originalCharges : String? = "",
    @SerializedName("itemsTotal") val itemsTotal : String? = "",
    @SerializedName("chargesAfterDiscount") val chargesAfterDiscount : String? = ""
)
