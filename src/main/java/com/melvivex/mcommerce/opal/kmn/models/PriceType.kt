/*
 * Names three price kinds and converts them to and from strings: toString returns value, decode
 * accepts an enum or text, and encode turns an enum back into text.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = false)
enum class PriceType(val value: String) {
    @Json(name = "LIST")
    LIST("LIST"),

    @Json(name = "SALE")
    SALE("SALE"),

    @Json(name = "GPO")
    GPO("GPO");

    override fun toString(): String = value

    companion object {
        /**
         * Returns null for null input or unmatched text; for example "Sale" lowercases to "sale"
         * and yields SALE.
         */
        fun decode(data: Any?): PriceType? {
            return if (data != null) {
                val d = data.toString().lowercase(Locale.ROOT)
                PriceType.values().firstOrNull {
                    // The first check matches a PriceType argument; "$it" uses the overridden
                    // toString, so text is compared with value.
                    data == it || (d == "$it".lowercase(Locale.ROOT))
                }
            } else null
        }

        fun encode(data: Any?): String? {
            // Any input that isn't a PriceType, including its string form, yields null.
            return if (data is PriceType) data.toString()
            else null
        }
    }
}
