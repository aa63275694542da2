package com.melvivex.mcommerce.opal.modules.lnr.common.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.RegistryPO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.MyRegistryVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the lists and registry screens.
 */
public class LnRUtility {

	/** Catalog image host; a list item's image is this plus its product id (and colour). */
	private static final String LNR_ITEM_IMAGE_URL = "https://media.images.example/is/image/catalog/";

	private LnRUtility() {
	}

	public static String getLnRItemImageUrl() {
		return LNR_ITEM_IMAGE_URL;
	}

	/** "Navy Blue" gives "Navy_Blue"; null stays null. */
	public static String replaceSpaceWithUnderscore(String value) {
		return value == null ? null : value.replace(" ", "_");
	}

	/** The image URL of a value icon name from the item's properties, or null when it has none. */
	public static String getValIconUrl(String valIcon) {
		if (TextUtils.isEmpty(valIcon)) {
			return null;
		}
		return LNR_ITEM_IMAGE_URL + valIcon;
	}

	/** Marks a form field as wrong: red border, and the message under it. A null field marks only the message. */
	public static void showEditTextUserEntryError(Activity activity, EditText field, TextView errorView, int messageId) {
		if (field != null) {
			field.setBackgroundResource(R.drawable.lnr_red_border);
		}
		if (errorView != null) {
			errorView.setText(activity.getString(messageId));
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/** Clears a field's error: the usual border back, the message hidden. */
	public static void hideEditTextUserEntryError(Activity activity, EditText field, TextView errorView) {
		if (field != null) {
			field.setBackgroundResource(R.drawable.lnr_black_border);
		}
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	/** Where the value stands in the spinner's entries (ignoring case), or -1. */
	public static int getSpinnerItemPosition(String[] items, String value) {
		if (items != null && value != null) {
			for (int i = 0; i < items.length; i++) {
				if (value.trim().equalsIgnoreCase(items[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	/** A service date ("2027-03-05") as the registry forms show it ("March 05, 2027"). */
	public static String getReminderDisplayDate(String serviceDate) {
		return DateUtil.toDisplayDate(serviceDate);
	}

	/** A picked date as the registry forms show it ("March 05, 2027"). */
	public static String getReminderDateDisplayFormat(Date date) {
		return DateUtil.formatDisplayDate(date);
	}

	/** A shown date ("March 05, 2027") as the list API takes it ("2027-03-05"). */
	public static String getReminderAPIDate(String displayDate) {
		return DateUtil.toServiceDate(displayDate);
	}

	/** The registry update request for a registry as edited: its registry properties. Null without a registry. */
	public static RegistryPO mapWishlistToRegistryPO(MyRegistryVO.WishList registry) {
		if (registry == null) {
			return null;
		}
		RegistryPO registryPO = new RegistryPO();
		registryPO.setRegistryProperties(registry.getRegistryProperties());
		return registryPO;
	}

	/**
	 * Shows a date picker on the calendar's date (or the field's date when it holds one); the
	 * listener gets the date picked. With onlyFuture the past can't be picked; with limitYears
	 * dates go at most maxYears ahead.
	 */
	public static DatePickerDialog showDatePicker(Activity activity, Calendar calendar,
			DatePickerDialog.OnDateSetListener listener, boolean onlyFuture, boolean limitYears, int maxYears,
			EditText dateField) {
		Calendar shown = (Calendar) calendar.clone();
		if (dateField != null && !TextUtils.isEmpty(dateField.getText())) {
			try {
				shown.setTime(new SimpleDateFormat("MMMM dd, yyyy", Locale.US).parse(dateField.getText().toString().trim()));
			} catch (ParseException e) {
				// not a date: the calendar's date stays
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(activity, listener, shown.get(Calendar.YEAR),
				shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
		if (onlyFuture) {
			dialog.getDatePicker().setMinDate(todayMillis());
		}
		if (limitYears) {
			Calendar max = Calendar.getInstance();
			max.add(Calendar.YEAR, maxYears);
			dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
		}
		dialog.show();
		return dialog;
	}

	private static long todayMillis() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today.getTimeInMillis();
	}

}
