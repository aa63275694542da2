// Stand-in for the SlideDateTimePicker library's SlideDateTimePicker (JitPack-era, not served by any registry here): shows the platform date picker in a dialog fragment and reports the chosen date.
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    public static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate == null ? new Date() : builder.initialDate;
    }

    public void show() {
        if (listener == null) throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
        PickerFragment fragment = new PickerFragment();
        fragment.listener = listener;
        fragment.initialDate = initialDate;
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {
        final FragmentManager fragmentManager;
        SlideDateTimeListener listener;
        Date initialDate;

        public Builder(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; }

        public Builder setListener(SlideDateTimeListener listener) { this.listener = listener; return this; }

        /** Initial date shown by the picker. */
        public Builder a(Date initialDate) { this.initialDate = initialDate; return this; }

        public SlideDateTimePicker build() { return new SlideDateTimePicker(this); }
    }

    /** Dialog fragment holding the platform date picker. */
    public static class PickerFragment extends DialogFragment {
        SlideDateTimeListener listener;
        Date initialDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar cal = Calendar.getInstance();
            if (initialDate != null) cal.setTime(initialDate);
            // Unlike the library's dialog, which also offers a time page, this one picks only a
            // date; the callback keeps the time of day from the initial date, or from the current
            // time when none was set, and replaces just the year, month and day.
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
                Calendar chosen = Calendar.getInstance();
                chosen.setTime(initialDate == null ? new Date() : initialDate);
                chosen.set(year, month, day);
                if (listener != null) listener.onDateTimeSet(chosen.getTime());
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            dialog.setOnCancelListener(d -> { if (listener != null) listener.onDateTimeCancel(); });
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Listener and date are not kept across recreation; a recreated dialog closes itself.
            if (listener == null) dismissAllowingStateLoss();
        }
    }
}
