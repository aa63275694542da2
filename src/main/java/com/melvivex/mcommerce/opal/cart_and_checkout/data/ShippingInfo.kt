/*
 * Holds a shipment's reference id and its available shipping methods, filled by Gson from the
 * matching JSON keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class ShippingInfo(

    @SerializedName("shipmentRefId") var shipmentRefId: String? = null,
    @SerializedName("availableShippingMethods")
    var availableShippingMethods: ArrayList<AvailableShippingMethods> = arrayListOf()
)
