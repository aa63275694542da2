/*
 * Describes a GPO price by type and required minimum, with optional maximum, GPOOffer list and
 * eligibility phrase read from same-named JSON keys.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

data class GPOPrice(
    @Json(name = "priceType") val priceType: PriceType,
    @Json(name = "min") val min: BigDecimal,
    @Json(name = "max") val max: BigDecimal? = null,
    @Json(name = "offers") val offers: List<GPOOffer>? = null,
    @Json(name = "eligibilityPhrase") val eligibilityPhrase: String? = null
): Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
