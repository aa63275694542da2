/*
 * Models the full sponsored-brand response: the request and provider ids, any errors, the
 * promotion with its type, an empty flag and a count. Each property maps to the JSON key named in
 * its annotation. Only the response-level tracking details may be absent and default to null.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

data class PromotionSponsoredBrandResponseV2(
    @Json(name = "requestId") val requestId: String,
    @Json(name = "errors") val errors: List<PromotionError>,
    @Json(name = "providerId") val providerId: String,
    @Json(name = "promotionSponsoredBrand") val promotionSponsoredBrand: PromotionSponsoredBrand,
    @Json(name = "promotionType") val promotionType: PromotionType,
    @Json(name = "empty") val empty: Boolean,
    @Json(name = "count") val count: Int,
    @Json(name = "trackingDetails") val trackingDetails: TrackingDetails? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
