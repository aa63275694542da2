/*
 * Pairs a rating count with its average, which is kept as BigDecimal so decimal values are not
 * rounded in binary.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable
import java.math.BigDecimal

data class Rating(
    @Json(name = "count") val count: Int,
    @Json(name = "avgRating") val avgRating: BigDecimal
) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
