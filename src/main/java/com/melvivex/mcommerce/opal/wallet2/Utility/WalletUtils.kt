package com.melvivex.mcommerce.opal.wallet2.Utility

import com.melvivex.mcommerce.opal.common.util.AppLogger
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Utility class for Wallet
 */
class WalletUtils {
    companion object {

        /**
         * Formats a timestamp as "MMM dd" using the default locale
         * @param timeStamp The timestamp in milliseconds for date to get formatted
         * @return The formatted date, or an empty string on failure.
         */
        fun convertTimeStampToGMTDate(timeStamp: Long?): String {
            // Stays empty if formatting throws, for example when timeStamp is null, so callers get
            // "" instead of an exception.
            var formattedDate = ""
            try {
                val simpleDateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
                simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
                // The Long is read as epoch milliseconds in GMT; 86400000 gives
                // "Jan 02" with an English locale.
                formattedDate = simpleDateFormat.format(timeStamp) as String
            } catch (e: Exception) {
                AppLogger.logDebug("WalletUtils", "Failure in converting timestamp to GMT date: ${e.message}")
            }
            return formattedDate
        }
    }
}
