/*
 * A Moshi-mapped, Java-serializable record of one promoted product. It holds the product data, its
 * tracking details and the campaign, product and partner identifiers. Every field has a default,
 * so a JSON object that lacks any key still maps.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * If the key is absent, additionalTrackingDetails falls back to an empty list rather than null.
 * Its type is nullable, so an explicit JSON null still yields null.
 */
data class PromotionProduct(
        @Json(name = "product") val product: ProductData? = null,
        @Json(name = "tracking") val tracking: TrackingDetails? = null,
        @Json(name = "campaignId") val campaignId: String? = null,
        @Json(name = "productId") val productId: String? = null,
        @Json(name = "partnerId") val partnerId: String? = null,
        @Json(name = "extensionDataVersion") val extensionDataVersion: String? = null,
        @Json(name = "additionalTrackingDetails") val additionalTrackingDetails: List<TrackingDetails>? = emptyList()
) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
