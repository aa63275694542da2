package app.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a parsed date for display with the given SimpleDateFormat pattern (e.g. "MMM d"). */
object DateFormatter {
    fun format(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
