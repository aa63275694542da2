/*
 * Mirrors GPOPrice's fields and adds optional PricingFlags, so a Price can carry flags that a
 * GPOPrice cannot.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

data class Price(
    @Json(name = "priceType") val priceType: PriceType,
    @Json(name = "min") val min: BigDecimal,
    @Json(name = "max") val max: BigDecimal? = null,
    @Json(name = "offers") val offers: List<GPOOffer>? = null,
    @Json(name = "eligibilityPhrase") val eligibilityPhrase: String? = null,
    @Json(name = "pricingFlags") val pricingFlags: PricingFlags? = null
): Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
