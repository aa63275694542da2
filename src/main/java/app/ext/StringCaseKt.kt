/*
 * String helpers for letter case, trailing characters and date parsing, where parsing logs
 * malformed input and returns null.
 */
package app.ext

import com.melvivex.mcommerce.opal.common.util.AppLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each space-separated word is lowercased and then has its first character titlecased, so "hELLO
 * wORLD" gives "Hello World".
 */
fun String.toTitleCase(): String =
    split(" ").joinToString(" ") {
        it.lowercase().replaceFirstChar { firstChar ->
            if (firstChar.isLowerCase()) firstChar.titlecase(
                Locale.getDefault()
            ) else firstChar.toString()
        }
    }

/**
 * Strings of one character or fewer come back unchanged, so "a" stays lowercase.
 */
fun String.capitalizeFirst() =
    if(this.length > 1)this[0].toString().uppercase(Locale.ROOT) + this.substring(1).lowercase(
        Locale.ROOT)
    else this


fun String.takeLast(i:Int) =
    if(this.length > i)this.substring(this.length-i)
    else this

fun String.parseDate(format: String): Date? {
    val simpleDateFormat = SimpleDateFormat(format,Locale.getDefault())
    return try {
        simpleDateFormat.parse(this)
    } catch (parseException: ParseException){
        AppLogger.logError("ParseException", parseException.message)
        null
    }
}
