/*
 * Describes a JSON-decoded promotion banner: its asset, click-through link, tracking details and
 * optional campaign and partner ids.
 */
package com.melvivex.mcommerce.opal.kmn.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Decoding fails without tracking, assetUrl or clickThroughUrl.
 */
@StabilityInferred(parameters = 1)
data class PromotionBanner(
	@Json(name = "tracking") val tracking: TrackingDetails,
	@Json(name = "assetUrl") val assetUrl: String,
	@Json(name = "clickThroughUrl") val clickThroughUrl: String,
	@Json(name = "campaignId") val campaignId: String? = null,
	@Json(name = "partnerId") val partnerId: String? = null
) : Serializable {
	companion object {
		private const val serialVersionUID = 123L
	}
}
