/*
 * Lists the ad spaces a promotion slot can target, with each Moshi JSON name equal to the
 * constant's value. toString returns that value, which encode and decode rely on.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Types of ad spaces supported
 * @param value serialized value of the ad space
 */

@JsonClass(generateAdapter = false)
enum class AdSpace(val value: kotlin.String) {
    @Json(name = "BROWSE") BROWSE("BROWSE"),
    @Json(name = "HOMEPAGE") HOMEPAGE("HOMEPAGE"),
    @Json(name = "PDP") PDP("PDP"),
    @Json(name = "PMP") PMP("PMP"),
    @Json(name = "SEARCH") SEARCH("SEARCH");

    override fun toString(): String = value

    companion object {
        /**
         * Returns the value string for an AdSpace argument and null for any other input.
         */
        fun encode(data: Any?): kotlin.String? = if (data is AdSpace) "$data" else null

        fun decode(data: Any?): AdSpace? = data?.run {
            // Lower-casing both sides makes the lookup case-insensitive, so "pdp" decodes to PDP.
            // Null input or an unknown string yields null.
            val normalizedData = "$data".lowercase()
            AdSpace.values().firstOrNull { value ->
                data == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
