package app.typeface;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and name formatting for the screens: dates from the services come as ISO-8601 timestamps,
 * "yyyy-MM-dd", "MM/dd/yyyy" or epoch milliseconds, and are shown as "MM/dd/yyyy" unless a caller
 * names the output pattern. Unreadable input gives an empty string (or null where a value is
 * expected) instead of an exception.
 */
public final class DateFormatUtils {

    private static final String DISPLAY_DATE = "MM/dd/yyyy";
    private static final String RECEIPT_DATE = "MMM dd, yyyy";

    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "MM/dd/yyyy",
    };

    private DateFormatUtils() {
    }

    /** Reads date in any of the service formats; null when it cannot be read. */
    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String value = date.trim();
        if (value.matches("\\d{10,}")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : INPUT_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException | IllegalArgumentException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** date read with inPattern, written with outPattern; "" when it does not match inPattern. */
    public static String reformatDate(String inPattern, String date, String outPattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return format(new SimpleDateFormat(inPattern, Locale.US).parse(date), outPattern);
        } catch (ParseException | IllegalArgumentException e) {
            return "";
        }
    }

    /** Same as reformatDate, with the date first: convertFormat("12/05/2024", "MM/dd/yyyy", "MMM dd"). */
    public static String convertFormat(String date, String inPattern, String outPattern) {
        return reformatDate(inPattern, date, outPattern);
    }

    public static String formatDate(String date, String inPattern, String outPattern) {
        return reformatDate(inPattern, date, outPattern);
    }

    /** A service date as "MM/dd/yyyy". */
    public static String formatDate(String date) {
        return format(parse(date), DISPLAY_DATE);
    }

    /** A receipt date as "MMM dd, yyyy", e.g. "Dec 05, 2024". */
    public static String formatReceiptDate(String date) {
        return format(parse(date), RECEIPT_DATE);
    }

    /** An offer's end date as "MM/dd/yyyy", for "Expires ..." labels. */
    public static String formatExpiryDate(String date) {
        return format(parse(date), DISPLAY_DATE);
    }

    /** An epoch-millisecond date in outPattern, e.g. "MMMM dd" gives "December 05"; "" for 0. */
    public static String getMonthDayFormat(long millis, String outPattern) {
        return millis <= 0 ? "" : format(new Date(millis), outPattern);
    }

    /** A name with its first letter upper case and the rest lower case: "jANE" gives "Jane". */
    public static String formatName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String value = name.trim();
        return value.substring(0, 1).toUpperCase(Locale.US) + value.substring(1).toLowerCase(Locale.US);
    }

    /** date read with pattern, in epoch milliseconds; null when it does not match. */
    public static Long parseToMillis(String pattern, String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
            return parsed == null ? null : parsed.getTime();
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Milliseconds from now until expiryMillis (epoch ms); 0 when it has passed. */
    public static long getTimeToExpiry(long expiryMillis) {
        return Math.max(0L, expiryMillis - System.currentTimeMillis());
    }

    /** True when date is today or within the next days days; false when unreadable or past. */
    public static boolean isWithinDays(String date, int days) {
        Date parsed = parse(date);
        if (parsed == null) {
            return false;
        }
        long left = parsed.getTime() - System.currentTimeMillis();
        return left >= -TimeUnit.DAYS.toMillis(1) && left <= TimeUnit.DAYS.toMillis(days);
    }
}
