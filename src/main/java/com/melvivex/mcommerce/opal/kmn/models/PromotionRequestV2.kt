/*
 * The request body for promotions in one slot. Only requestId and slotDescriptor are required. The
 * other fields are optional context: visitor, correlation and profile ids, a query, department and
 * category levels, product ids, audiences and key-value target attributes.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

data class PromotionRequestV2(
        @Json(name = "requestId") val requestId: String,
        @Json(name = "slotDescriptor") val slotDescriptor: SlotDescriptor,
        @Json(name = "visitorId") val visitorId: String? = null,
        @Json(name = "correlationId") val correlationId: String? = null,
        @Json(name = "profileId") val profileId: String? = null,
        @Json(name = "query") val query: String? = null,
        @Json(name = "department") val department: String? = null,
        @Json(name = "category") val category: String? = null,
        @Json(name = "subCategory") val subCategory: String? = null,
        @Json(name = "productIds") val productIds: MutableList<String>? = null,
        @Json(name = "audiences") val audiences: MutableList<String>? = null,
        @Json(name = "targetAttributes") val targetAttributes: MutableMap<String, String>? = null
) : Serializable {
    companion object {
        /**
         * This fixed value keeps Java-serialized copies readable across builds while the field
         * layout stays compatible.
         */
        private const val serialVersionUID = 123L
    }
}
