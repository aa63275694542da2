package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Represents the tracking details associated with the impressed and clicked ads.
 * @property clickUrl: Click url for the impressed ad
 * @property opportunityUrl: Opportunity tracking url for the impressed ad
 * @property impressionUrl: Impression tracking url for the impressed ad
 */
data class TrackingDetails(
    @Json(name = "clickUrl")
    val clickUrl: String,
    @Json(name = "opportunityUrl")
    val opportunityUrl: String? = null,
    @Json(name = "impressionUrl")
    val impressionUrl: String? = null
): Serializable {
    /**
     * This const compiles to a static field on TrackingDetails, where Java serialization reads it.
     * Keep 123 so stored instances still load.
     */
    companion object {
        private const val serialVersionUID: Long = 123
    }
}
