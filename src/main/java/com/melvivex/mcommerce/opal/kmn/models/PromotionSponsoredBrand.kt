/*
 * Holds one sponsored-brand promotion, with its promoted units, tracking details and click-through
 * URL, as Moshi reads it from JSON; the campaign id and asset URL may be null.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

data class PromotionSponsoredBrand(
    @Json(name = "sponsoredUnits") val sponsoredUnits: List<PromotionProduct>,
    @Json(name = "tracking") val tracking: TrackingDetails,
    @Json(name = "clickThroughUrl") val clickThroughUrl: String,
    @Json(name = "campaignId") val campaignId: String? = null,
    @Json(name = "assetUrl") val assetUrl: String?=null
) : Serializable {
    companion object {
        /**
         * Fixed version id, so stored instances deserialize only while this value stays unchanged.
         */
        private const val serialVersionUID = 123L
    }
}
