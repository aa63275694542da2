/*
 * Static helpers that convert between Date and String with SimpleDateFormat and read the current
 * time. A new formatter is built on each call, so no formatter instance is shared between callers.
 */
package com.melvivex.mcommerce.opal.helper.db.custom

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EntityDateTime {

    companion object {
        fun dateToString(date: Date, format: String, locale: Locale = Locale.getDefault()): String {
            return SimpleDateFormat(format, locale).format(date)
        }

        @Throws(ParseException::class)
        fun stringToDate(dateString: String?, format: String = "dd/MM/yyyy HH:mm", locale: Locale = Locale.getDefault()): Date {
            // parse throws ParseException when the text's start does not match; the default
            // pattern expects day/month/year then 24-hour time.
            return SimpleDateFormat(format, locale).parse(dateString)
        }

        fun getCurrentDateTime(): Date {
            return Calendar.getInstance().time
        }
    }
}
