/*
 * Describes a price of a given type as a minimum with an optional maximum; max stays null when the
 * JSON gives only min.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

data class SimplePrice(
    @Json(name = "priceType") val priceType: PriceType,
    @Json(name = "min") val min: BigDecimal,
    @Json(name = "max") val max: BigDecimal? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
