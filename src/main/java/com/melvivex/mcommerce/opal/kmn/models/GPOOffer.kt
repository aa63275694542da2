package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every property is non-nullable, unlike the optional price fields; startDate and endDate stay raw
 * strings and are never parsed here.
 */
data class GPOOffer(

    /**
     * Stores the id string
     */
    @Json(name = "id")
    val id: String,

    /**
     * Stores the code string
     */
    @Json(name = "code")
    val code: String,

    /**
     * Stores the prorated boolean. True if yes
     */
    @Json(name = "prorated")
    val prorated: Boolean,

    /**
     * Stores the startDate string
     */
    @Json(name = "startDate")
    val startDate: String,

    /**
     * Stores the endDate string
     */
    @Json(name = "endDate")
    val endDate: String

): Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
