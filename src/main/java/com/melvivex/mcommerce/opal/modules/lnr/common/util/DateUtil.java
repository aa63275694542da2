package com.melvivex.mcommerce.opal.modules.lnr.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
	 * Opens product details for the list item's product; isRedirected is passed on as
	 * "EXTRA_KEY_IS_REDIRECTED". An item without a product id opens nothing.
	 */
	public static void openProduct(FragmentActivity activity, ListItem item, boolean isRedirected) {
		if (item != null) {
			UtilityMethods.openProductDetails(activity, item.getItemProductId(), null, isRedirected);
		}
	}

	/**
	 * Asks to confirm a delete: the title and message with a yes and a no button, each running its
	 * listener (a null listener only closes the dialog).
	 */
	public static void showDeleteDialog(Context context, String title, String message, String yesText, String noText,
										DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(yesText, onYes)
				.setNegativeButton(noText, onNo)
				.show();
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

	/** How the reminder screens show a date, e.g. "March 05, 2027". */
	private static final String DISPLAY_DATE_FORMAT = "MMMM dd, yyyy";

	/** "March 05, 2027" for the date. */
	public static String formatDisplayDate(Date date) {
		return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(date);
	}

	/** The date as the list services take it: "2027-03-05". */
	public static String formatServiceDate(Date date) {
		return new SimpleDateFormat(SERVICE_DATE_FORMATS[0], Locale.US).format(date);
	}

	/** A service date ("2027-03-05" or "03/05/2027") as shown: "March 05, 2027"; unreadable text stays. */
	public static String toDisplayDate(String serviceDate) {
		Date date = parseServiceDate(serviceDate);
		return date == null ? serviceDate : formatDisplayDate(date);
	}

	/** A shown date ("March 05, 2027") in service form ("2027-03-05"); unreadable text stays. */
	public static String toServiceDate(String displayDate) {
		if (TextUtils.isEmpty(displayDate)) {
			return displayDate;
		}
		try {
			return formatServiceDate(new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).parse(displayDate.trim()));
		} catch (ParseException e) {
			return displayDate;
		}
	}

	/** The reminder's date as the list settings show it. */
	public static String formatReminderDate(String serviceDate) {
		return toDisplayDate(serviceDate);
	}

	/** A budget as shown after "$": two decimals with thousands separators, e.g. "1,250.00". */
	public static String formatBudget(float budget) {
		return String.format(Locale.US, "%,.2f", budget);
	}

	/** Records which settings screen the user came back from (the reminder screen, and whether it left the reminder on). */
	public static void logLastVisited(Activity activity, String lastVisitedFragment, Bundle arguments) {
		if ("reminder_fragment".equals(lastVisitedFragment) && arguments != null) {
			AppLogger.logDebug("LnR", "back from the reminder screen, reminder on: "
					+ arguments.getBoolean("list_reminder_updated", false));
		}
	}

	/** Records the budget the user came back with from the budget screen. */
	public static void logLastVisitedBudget(Activity activity, String lastVisitedFragment, float budget) {
		if ("budget_fragment".equals(lastVisitedFragment)) {
			AppLogger.logDebug("LnR", "back from the budget screen, budget: " + formatBudget(budget));
		}
	}

	/**
	 * A list name must hold something besides spaces. An empty one shows the error view under the
	 * field (its text is the layout's) and answers false; a valid one hides it.
	 */
	public static boolean validateListName(Activity activity, EditText listNameField, TextView errorView) {
		String name = listNameField.getText() == null ? "" : listNameField.getText().toString().trim();
		if (name.isEmpty()) {
			if (errorView != null) {
				errorView.setVisibility(View.VISIBLE);
			}
			return false;
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		return true;
	}

	/** The name without markup characters (&lt; &gt; " ' \ ;) and with single spaces. */
	public static String sanitizeListName(String listName) {
		if (listName == null) {
			return null;
		}
		return listName.replaceAll("[<>\"'\\\\;]", "").replaceAll("\\s+", " ").trim();
	}

	private static Date parseServiceDate(String eventDate) {
		if (eventDate == null) {
			return null;
		}
		for (String pattern : SERVICE_DATE_FORMATS) {
			String text = eventDate.trim();
			if (text.length() > pattern.length()) {
				text = text.substring(0, pattern.length());
			}
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			try {
				return format.parse(text);
			} catch (ParseException e) {
				// try the next format
			}
		}
		return null;
	}

}
