package com.melvivex.mcommerce.opal.modules.lnr.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers of the lists screens. A list's event date comes from the list services as
 * "yyyy-MM-dd" (a time part after the date is ignored) or "MM/dd/yyyy".
 */
public class DateUtil {

	private static final String[] SERVICE_DATE_FORMATS = {"yyyy-MM-dd", "MM/dd/yyyy"};

	private DateUtil() {
	}

	/**
	 * Whole days from today to the event date: 0 on the day, negative once it has passed, -1
	 * also when the date can't be read.
	 */
	public static int getDaysToEvent(String eventDate) {
		if (eventDate == null) {
			return -1;
		}
		for (String pattern : SERVICE_DATE_FORMATS) {
			String text = eventDate.trim();
			if (text.length() > pattern.length()) {
				text = text.substring(0, pattern.length());
			}
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			try {
				Calendar event = Calendar.getInstance();
				event.setTime(format.parse(text));
				Calendar today = Calendar.getInstance();
				today.set(Calendar.HOUR_OF_DAY, 0);
				today.set(Calendar.MINUTE, 0);
				today.set(Calendar.SECOND, 0);
				today.set(Calendar.MILLISECOND, 0);
				long millis = event.getTimeInMillis() - today.getTimeInMillis();
				return (int) Math.floorDiv(millis + TimeUnit.HOURS.toMillis(12), TimeUnit.DAYS.toMillis(1));
			} catch (ParseException e) {
				// try the next format
			}
		}
		return -1;
	}

}
