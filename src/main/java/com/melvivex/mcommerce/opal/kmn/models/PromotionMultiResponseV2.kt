package com.melvivex.mcommerce.opal.kmn.models

import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * This POJO class holds the base response to get the Promotions V2. This base response include "Sponsored Brand, product and Banner" response to map the
 * json to respective POJO response
 */
data class PromotionMultiResponseV2(
    @Json(name = "errors") val errors: List<PromotionError>? = null,
    @Json(name = "bannerResponses") val bannerResponses: List<PromotionBannerResponseV2>? = null,
    @Json(name = "productResponses") val productResponses: List<PromotionProductResponseV2>? = null,
    @Json(name = "sponsoredBrandResponses") val sponsoredBrandResponses: List<PromotionSponsoredBrandResponseV2>? = null
): Serializable, IValueObject {
    /**
     * Every response list defaults to null, so any section may be absent and callers must
     * null-check each one. The fixed id keeps serialized instances readable.
     */
    companion object {
        private const val serialVersionUID = 123L
    }
}
