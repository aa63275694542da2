package dates

import app.typeface.DateFormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date helpers of the rewards messages: expiry dates come as text (MM/dd/yyyy), dismissal times as
 * epoch milliseconds.
 */
object DateHelper {

    /** Whole days from the given time to now. */
    @JvmStatic
    fun getElapsedDays(timeMillis: Long): Long =
        TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeMillis)

    /** Whether the MM/dd/yyyy date is today; an unreadable date is not. */
    @JvmStatic
    fun isToday(date: String?): Boolean {
        val parsed = parse(date, "MM/dd/yyyy") ?: return false
        val day = Calendar.getInstance().apply { time = parsed }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    /** The date rewritten from one pattern to another (empty when unreadable). */
    @JvmStatic
    fun convertDateFormat(date: String?, fromPattern: String, toPattern: String): String =
        DateFormatUtils.convertFormat(date, fromPattern, toPattern)

    private fun parse(date: String?, pattern: String) =
        if (date.isNullOrEmpty()) null
        else try {
            SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(date)
        } catch (e: ParseException) {
            null
        }
}
