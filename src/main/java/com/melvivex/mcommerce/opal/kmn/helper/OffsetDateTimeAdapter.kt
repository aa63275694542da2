/*
 * Moshi adapter that reads and writes OffsetDateTime as ISO offset date-time text, so parsing and
 * formatting use the same format.
 */
package com.melvivex.mcommerce.opal.kmn.helper

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class OffsetDateTimeAdapter {
    @FromJson
    fun fromJson(json: String): OffsetDateTime {
        val dtf: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // Throws DateTimeParseException when the text lacks an offset or is otherwise not in ISO
        // offset form.
        return OffsetDateTime.parse(json, dtf)
    }
    @ToJson
    fun toJson(time: OffsetDateTime): String {
        val dtf: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        return time.format(dtf)
    }
}
