/*
 * Maps persist-condition strings onto a fixed set of enum values, with UNDEFINED as the catch-all.
 */
package com.solraren.android.survey.targeting

internal enum class PersistCondition {
    ALWAYS, RESPONSE, ONCE, UNDEFINED;

    companion object {

        /**
         * Matching is exact and case-sensitive: "once" gives ONCE, while "Once" or any unknown
         * text gives UNDEFINED instead of throwing.
         */
        fun fromString(value: String): PersistCondition {
            return when (value) {
                "always" -> ALWAYS
                "response" -> RESPONSE
                "once" -> ONCE
                else -> UNDEFINED
            }
        }
    }
}
