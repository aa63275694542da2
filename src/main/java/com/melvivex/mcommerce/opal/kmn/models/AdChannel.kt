/*
 * Lists the supported ad channels, each serialized by Moshi under the same upper-case name as its
 * value. The companion converts between enum constants and their string forms.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Supported Ad Channels
 * @param value serialized value of the channel
 */

@JsonClass(generateAdapter = false)
enum class AdChannel(val value: kotlin.String) {
    @Json(name = "ANDROID") ANDROID("ANDROID"),
    @Json(name = "MCOM") MCOM("MCOM"),
    @Json(name = "IOS") IOS("IOS"),
    @Json(name = "WEB") WEB("WEB"),
    @Json(name = "MOBILE") MOBILE("MOBILE");

    override fun toString(): String = value

    companion object {
        /**
         * Yields the constant's value string only for an AdChannel argument; anything else,
         * including null, gives null.
         */
        fun encode(data: Any?): kotlin.String? = if (data is AdChannel) "$data" else null

        fun decode(data: Any?): AdChannel? = data?.run {
            // Matching ignores case and accepts an AdChannel itself, so "android" and ANDROID both
            // decode to ANDROID. Null input or no match returns null.
            val normalizedData = "$data".lowercase()
            AdChannel.values().firstOrNull { value ->
                data == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
