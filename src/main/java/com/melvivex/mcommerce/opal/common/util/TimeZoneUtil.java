package com.melvivex.mcommerce.opal.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Time zone helpers.
 */
public abstract class TimeZoneUtil {

    /**
     * The moment timeInMillis as read on a calendar of the given zone (format it with a formatter
     * set to the same zone to show that zone's wall time).
     */
    public static Date getTimeInTimeZone(long timeInMillis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeInMillis);
        return calendar.getTime();
    }
}
