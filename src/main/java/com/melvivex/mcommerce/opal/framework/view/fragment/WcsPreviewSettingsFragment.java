/*
 * Lets the user set or clear a preview date-time that is kept in preferences as a formatted
 * string. The set-time button chains two dialogs: DatePickerFragment picks a date, then passes a
 * Calendar to TimePickerFragment through its arguments. TimePickerFragment adds the hour and
 * minute, saves the result and shows it in the display text. Reset stores null, and Done hands
 * control back to the home fragment.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WcsPreviewSettingsFragment extends BaseFragment {

	private View rootView;
	/**
	 * Cached in onAttach; later used for the dialogs' fragment manager and the HomeActivity cast.
	 */
	private FragmentActivity activity;
	private TextView displayText,doneButton,resetButton,setTimeButton;

	@Override
	protected void onPreLoad() {

	}

	@Override
	protected void onPostLoad() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		rootView=getRootView();
		displayText = (TextView)getRootView().findViewById(R.id.preview_display_text);
		resetButton = (TextView)getRootView().findViewById(R.id.preview_reset);
		doneButton = (TextView)getRootView().findViewById(R.id.preview_done);
		setTimeButton = (TextView)getRootView().findViewById(R.id.preview_setTime);
		displayText.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		setTimeButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		// An empty or missing saved value shows the not-set text instead.
		String previewDate = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getWcsPreviewDate();
				  displayText.setText(TextUtils.isEmpty(previewDate)?getString(R.string.preview_not_set):previewDate);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wcs_preview_settings;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}

	@Override
	public void onClick(View v) {
		Callback.onClick_ENTER(v);
		try {
			int id = v.getId();
			switch(id) {
				case R.id.preview_setTime:
					showDatePicker();
					break;
				case R.id.preview_done:
					((HomeActivity) activity).attachHomeFragment(null, true);
					break;
				case R.id.preview_reset:
					// Clears the stored value and resets the display at once, with no
					// confirmation.
					MelvivexPhoneApplication.getInstance().getPreferenceHelper().setWcsPreviewDate(null);
					displayText.setText(getString(R.string.preview_not_set));
			}
		} finally {
			Callback.onClick_EXIT();
		}
	}

	@Override
	protected void onRefresh() {

	}

	@Override
	public boolean isHeaderVisible() {
		return false;
	}

	@Override
	protected void onItemSelected(Object data) {

	}

	@Override
	protected void onItemUpdated(Object data) {

	}

	public void showDatePicker(){
        DatePickerFragment date = new DatePickerFragment();

        // The display view is handed along the dialog chain so the final time pick can write the
        // saved value into it.
        date.setTargetView(displayText);
		date.show(activity.getSupportFragmentManager(), "datePicker");
	}

	/**
	 * First step of the chain; it opens on today's date.
	 */
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
		TextView targetView;
		public void setTargetView(TextView targetView) {
			this.targetView = targetView;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Calendar calender = Calendar.getInstance();
			calender.set(year, month, day);
			TimePickerFragment timePickerDialog=new TimePickerFragment();
			Bundle bundle=new Bundle();
			// The Calendar goes through the arguments Bundle under this exact key, which
			// TimePickerFragment reads back.
			bundle.putSerializable("calander", calender);
			timePickerDialog.setArguments(bundle);
			timePickerDialog.setTargetView(targetView);
			timePickerDialog.show(getActivity().getSupportFragmentManager(), "timePicker");
		}
	}

	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{
		TextView targetView;
		Calendar calendar;

		public void saveSelectedDate(Calendar calender){
            // Only the hour and minute are set later, so the seconds come from the moment the date
            // was picked, for example 14:30 picked at 09:12:47 saves 14:30:47.
            String selectedDate = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(calender.getTime());
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setWcsPreviewDate(selectedDate);
			// targetView is a plain field that the framework does not restore, so a recreated
			// dialog has it null and falls back to the activity's display view.
			TextView shownView = targetView != null ? targetView : (TextView) getActivity().findViewById(R.id.preview_display_text);
			if (shownView != null) {
				shownView.setText(selectedDate);
			}
		}

		public void setTargetView(TextView targetView) {
			this.targetView = targetView;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Requires arguments holding the Calendar; a dialog created without them throws here.
			calendar = (Calendar) getArguments().getSerializable("calander");
			Calendar c = Calendar.getInstance();
			c.set(Calendar.MINUTE, Calendar.getInstance().get(Calendar.MINUTE));
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			// Opens at the current hour and minute, in 12- or 24-hour form per the device setting.
			return new TimePickerDialog(getActivity(), this, hour, minute,DateFormat.is24HourFormat(getActivity()));
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// Without a Calendar from the date step, the chosen time is dropped and nothing is
			// saved.
			if(calendar!=null)
			{
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);
				saveSelectedDate(calendar);
			}
		}
	}
}
