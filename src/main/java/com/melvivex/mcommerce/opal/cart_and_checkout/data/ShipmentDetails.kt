/*
 * Holds one shipment's details for Gson, with each property bound to the JSON key named in its
 * @SerializedName.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which lets
 * Gson keep these defaults for keys missing from the JSON.
 */
data class ShipmentDetails(
    @SerializedName("fulfillmentType")
    var fulfillmentType: String = "",

    @SerializedName("itemsDetails")
    var itemsDetails: ItemsDetails = ItemsDetails(),

    @SerializedName("shipMethodDetails")
    var shipMethodDetails: ShipMethodDetails = ShipMethodDetails(),

    @SerializedName("shipmentAddress")
    var shipmentAddress: ShipmentAddress = ShipmentAddress(),

    @SerializedName("shipmentId")
    var shipmentId: String = "",

    @SerializedName("shipmentItemsCount")
    var shipmentItemsCount: Int = 0,

    @SerializedName("shipmentPriceInfo")
    var shipmentPriceInfo: ShipmentPriceInfo = ShipmentPriceInfo()
)
