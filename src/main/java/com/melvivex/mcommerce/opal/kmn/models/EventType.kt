/*
 * Lists four event kinds; each constant's JSON name and value string equal its own name.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class EventType(val value: String) {

    @Json(name = "CLICK")
    CLICK("CLICK"),

    @Json(name = "CONVERSION")
    CONVERSION("CONVERSION"),

    @Json(name = "IMPRESSION")
    IMPRESSION("IMPRESSION"),

    @Json(name = "OPPORTUNITY")
    OPPORTUNITY("OPPORTUNITY");
}
