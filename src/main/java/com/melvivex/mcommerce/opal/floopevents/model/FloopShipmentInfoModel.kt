/*
 * Shipment details that Gson maps to the listed JSON keys; every value is a nullable string, and
 * the Kotlin default is an empty string.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import com.google.gson.annotations.SerializedName

data class FloopShipmentInfoModel(
    @SerializedName("groupId") val groupId : String? = "",
    @SerializedName("method") val method : String? = "",
    @SerializedName("storeId") val storeId : String? = "",
    @SerializedName("postalCode") val postalCode : String? = "",
    @SerializedName("totalPrice") val totalPrice : String? = "",
    @SerializedName("fulfillmentType") val fulfillmentType : String? = ""
)
