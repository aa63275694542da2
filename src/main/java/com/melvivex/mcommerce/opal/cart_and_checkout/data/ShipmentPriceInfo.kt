/*
 * Carries one shipment's shipping charges before and after discount, its free-shipping delta and
 * item total, read from JSON by Gson.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable Float defaulting to null, so a missing key leaves it null.
 */
data class ShipmentPriceInfo(
    @SerializedName("originalShippingCharges")
    var originalShippingCharges: Float? = null,
    @SerializedName("shippingChargesAfterDiscount")
    var shippingChargesAfterDiscount: Float? = null,
    @SerializedName("freeShipQualificationDelta")
    var freeShipQualificationDelta: Float? = null,
    @SerializedName("shipmentItemsTotal")
    var shipmentItemsTotal: Float? = null,
)
