/*
 * The response to a promotion request. It carries the matched products, any errors, the provider,
 * the promotion type and response-level tracking. Only trackingDetails has a default, so every
 * other key must be present in the JSON.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

data class PromotionProductResponseV2(
        @Json(name = "requestId") val requestId: String,
        @Json(name = "errors") val errors: MutableList<PromotionError>,
        @Json(name = "providerId") val providerId: String,
        @Json(name = "products") val products: MutableList<PromotionProduct>,
        @Json(name = "promotionType") val promotionType: PromotionType,
        @Json(name = "empty") val empty: Boolean,
        @Json(name = "count") val count: Int,
        @Json(name = "trackingDetails") val trackingDetails: TrackingDetails? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
