package com.talmetec.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Values that analytics hits carry: the device id, and the current time, day and date as text.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    /** The device's Android id. */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The screen size in pixels as "widthxheight", e.g. "1080x1920". */
    public static String getScreenResolution(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getDateTime() {
        return format("MM/dd/yyyy HH:mm:ss");
    }

    public static String getDate() {
        return format("MM/dd/yyyy");
    }

    /** The time of day, e.g. "9:30 AM". */
    public static String getTime() {
        return format("h:mm a");
    }

    /** The weekday's name, e.g. "Monday". */
    public static String getDay() {
        return format("EEEE");
    }

    /** "Weekend" on Saturday and Sunday, "Weekday" otherwise. */
    public static String dayType() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY ? "Weekend" : "Weekday";
    }

    /** The device's local time, as a browser would report it. */
    public static String getBrowseTime() {
        return format("EEE MMM dd HH:mm:ss zzz yyyy");
    }

    /** Whether the enum has a constant of that name. */
    public static <E extends Enum<E>> boolean enumContains(Class<E> type, String name) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
