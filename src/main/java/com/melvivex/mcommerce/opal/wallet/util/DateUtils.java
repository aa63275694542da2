package com.melvivex.mcommerce.opal.wallet.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the loyalty header: names in title case and the member-since month and year.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** "JANE doe" becomes "Jane Doe"; null or empty text comes back empty. */
    public static String convertStringToTitleCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            out.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = Character.isWhitespace(c);
        }
        return out.toString();
    }

    /**
     * A loyalty date ("2015-03-21", a time part may follow) as month and year ("March 2015"); text
     * in another form is returned as it is.
     */
    public static String prepareMonthYearFromString(String date) {
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return date;
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.substring(0, 10));
            return new SimpleDateFormat("MMMM yyyy", Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
