package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With adapter generation off, Moshi handles this enum by reflection and uses each constant's Json
 * name.
 */
@JsonClass(generateAdapter = false)
enum class PromotionType(val value: String) {
    @Json(name = "BANNER") BANNER("BANNER"), @Json(name = "PRODUCT") PRODUCT("PRODUCT"), @Json(
        name = "SPONSORED"
    ) SPONSORED("SPONSORED");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Decodes a value from string to its type
         */
        fun decode(data: Any?): PromotionType? {
            if (data == null) return null
            // Lowercasing both sides makes the match ignore case, so "banner" and "Banner" both
            // decode to BANNER.
            val dataValCapitalized = data.toString().lowercase()
            for (value in values()) {
                // A PromotionType constant passed in directly matches by identity, before any
                // string comparison.
                if (data === value) return value
                val valCapitalized = value.toString().lowercase()
                if (dataValCapitalized == valCapitalized) return value
            }
            // Strings that match no constant give null instead of throwing.
            return null
        }

        /**
         * Encodes a PromotionType to its string value
         */
        fun encode(data: Any?): String? {
            // Any input that is not a PromotionType, null included, yields null.
            return if (data !is PromotionType) null else data.toString()
        }
    }
}
