package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * This POJO class holds the response values for Promotion Banner V2 API call to get the Promotions.
 */
data class PromotionBannerResponseV2(
    @Json(name = "requestId") val requestId: String?,
    @Json(name = "errors") val errors: List<PromotionError>?,
    @Json(name = "providerId") val providerId: String,
    @Json(name = "banners") val banners: List<PromotionBanner>?,
    @Json(name = "configMap") val configMap: Map<String, String>,
    @Json(name = "promotionType") val promotionType: PromotionType,
    @Json(name = "empty") val empty: Boolean,
    @Json(name = "count") val count: Int,
    @Json(name = "trackingDetails") val trackingDetails: TrackingDetails? = null,
) : Serializable {
    /**
     * The fixed id is checked when Java deserializes an instance. Changing it makes previously
     * serialized banner responses unreadable, while added fields keep them compatible.
     */
    companion object {
        private const val serialVersionUID = 123L
    }
}
