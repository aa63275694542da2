/*
 * Groups one shipment's address, type, arrival message, quantity, alternate pickup contact and
 * item list as Gson reads them from JSON. The nested ShipmentAddress comes from the
 * shippingAddress key, though its property has a different name.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Only the eligibility flag is non-nullable. The totalQty count and the items list may be null, so
 * callers must check them before use.
 */
data class ShipmentDetail(
    @SerializedName("shippingAddress")
    var shipmentAddress: ShipmentAddress?,
    @SerializedName("shipmentType")
    var shipmentType: String?,
    @SerializedName("areBopusItemsEligibleForAltPickupModification")
    var areBopusItemsEligibleForAltPickupModification: Boolean,
    @SerializedName("arrivalMessage")
    var arrivalMessage: String?,
    @SerializedName("totalQty")
    var totalQty: Int?,
    @SerializedName("altPickUpFirstName")
    var altPickUpFirstName: String?,
    @SerializedName("altPickUpLastName")
    var altPickUpLastName: String?,
    @SerializedName("altPickUpEmail")
    var altPickUpEmail: String?,
    @SerializedName("items")
    var items: List<Items>?

)
