/*
 * Holds six JSON-decoded flags telling whether a sale, clearance or GPO price exists and whether
 * each is partial, and it can be stored through Java serialization.
 */
package com.melvivex.mcommerce.opal.kmn.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import java.io.Serializable

@StabilityInferred(parameters = 1)
data class PricingFlags(
    @Json(name = "hasSalePrice") val hasSalePrice: Boolean,
    @Json(name = "isPartialSalePrice") val isPartialSalePrice: Boolean,
    @Json(name = "hasClearancePrice") val hasClearancePrice: Boolean,
    @Json(name = "isPartialClearancePrice") val isPartialClearancePrice: Boolean,
    @Json(name = "hasGPOPrice") val hasGPOPrice: Boolean,
    @Json(name = "isPartialGPOPrice") val isPartialGPOPrice: Boolean
) : Serializable {
    companion object {
        /**
         * Changing this value makes previously serialized instances fail to deserialize.
         */
        private const val serialVersionUID = 123L
    }
}
