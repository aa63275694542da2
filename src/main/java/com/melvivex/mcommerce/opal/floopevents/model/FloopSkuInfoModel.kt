/*
 * Holds one SKU line for Gson, with each property bound to a fixed JSON key. Every parameter has a
 * default, so Kotlin emits a no-argument constructor, and JSON that omits a key keeps the empty
 * string or false, while an explicit JSON null still yields null.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import com.google.gson.annotations.SerializedName

class FloopSkuInfoModel
    (
    @SerializedName("webId") val webId: String? = "",
    @SerializedName("skuId") val skuId: String? = "",
    @SerializedName("qty") val qty: String? = "",
    @SerializedName("finalPrice") val finalPrice: String? = "",
    @SerializedName("isGift") val isGift: Boolean? = false,
    @SerializedName("isOnSale") val isOnSale: Boolean? = false,
    @SerializedName("salePrice") val salePrice: String? = "",
    @SerializedName("bopus") val bopus: Boolean? = false,
    @SerializedName("shipmentGroupId") val shipmentGroupId: String? = "",
    @SerializedName("promoCodes") val promoCodes: String? = "",
    @SerializedName("trackingId") val trackingId: String? = ""
)
