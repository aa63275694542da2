package com.melvivex.mcommerce.opal.wallet.util;

import java.util.Calendar;

/**
 * Date helpers of the wallet screens.
 */
public abstract class DateUtil {

    /**
     * A calendar (device zone) at the given epoch milliseconds. A null or non-numeric timestamp
     * throws NumberFormatException.
     */
    public static Calendar getCalendarFromTimestamp(String timestampMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timestampMillis));
        return calendar;
    }
}
