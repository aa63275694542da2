/*
 * Describes one client-side ad event, such as an event id, type and the slot it came from, with
 * Moshi JSON names matching the property names. It is also Java-serializable.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Java serialization of an instance also requires EventType and SlotDescriptor to be serializable.
 */
data class ClientEvent (
    @Json(name = "eventId") val eventId: String,
    @Json(name = "eventType") val eventType: EventType,
    @Json(name = "sourceDateTime") val sourceDateTime: String?,
    @Json(name = "productId") val productId: String?,
    @Json(name = "skuId") val skuId: String?,
    @Json(name = "visitorId") val visitorId: String?,
    @Json(name = "profileId") val profileId: String?,
    @Json(name = "vendorUrl") val vendorUrl: String,
    @Json(name = "slotDescriptor") val slotDescriptor: SlotDescriptor
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable after compatible
         * class changes; changing it makes them fail with InvalidClassException.
         */
        private const val serialVersionUID = 123L
    }
}
