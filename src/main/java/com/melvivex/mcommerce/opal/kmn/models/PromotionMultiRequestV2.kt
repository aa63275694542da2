/*
 * Bundles several PromotionRequestV2 entries into one request, mapped by Moshi under the JSON key
 * "requests".
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

data class PromotionMultiRequestV2(
    @Json(name = "requests") val requests: List<PromotionRequestV2>,
) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable across builds.
         */
        private const val serialVersionUID = 123L
    }
}
