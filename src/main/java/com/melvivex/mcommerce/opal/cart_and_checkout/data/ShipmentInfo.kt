package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Model of Shipment.
 */
data class ShipmentInfo(
    @SerializedName("shipmentId")
    var shipmentId: String? = null,

    @SerializedName("shippingMethod")
    var shippingMethod: String? = null,

    @SerializedName("shippingMethodDescription")
    var shippingMethodDescription: String? = null,

    @SerializedName("shippingAddressRefId")
    var shippingAddressRefId: String? = null,

    @SerializedName("shipmentItemsCount")
    var shipmentItemsCount: Int? = null,

    @SerializedName("shipmentPriceInfo")
    var shipmentPriceInfo: ShipmentPriceInfo? = ShipmentPriceInfo(),

    @SerializedName("freeShippingThreshold")
    var freeShippingThreshold: Float? = null,

    @SerializedName("shippingOffers")
    var shippingOffers: ArrayList<ShippingOffers>? = ArrayList(),

    @SerializedName("giftInfo")
    var giftInfo: GiftInfo? = null,

    @SerializedName("fulfillmentType")
    var fulfillmentType: String? = null,

    @SerializedName("curbsideEligible")
    var curbsideEligible: String? = null,

    @SerializedName("instorePickupEligible")
    var instorePickupEligible: String? = null
)
