package com.melvivex.mcommerce.opal.common.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Formats decimal texts for display without needless zeros. */
public class DecimalFormatUtil {

	/** "20.0" gives "20", "5.50" gives "5.5", "12.345" gives "12.35"; text that is no number comes back as is. */
	public static String formatDecimal(String value) {
		if (value == null) {
			return null;
		}
		try {
			double d = Double.parseDouble(value.trim());
			return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
		} catch (NumberFormatException e) {
			return value;
		}
	}
}
