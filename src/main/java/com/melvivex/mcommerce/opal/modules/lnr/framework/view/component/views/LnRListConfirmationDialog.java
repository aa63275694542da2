/*
 * Shows a confirmation after items are added to a list: a message with the added-item count, two
 * buttons and a "don't show" checkbox. The counts are passed in through the arguments bundle and
 * read back in onCreateView, so they survive re-creation. Taps go to the target fragment through
 * ConfirmationCallback, so setTargetFragment must be called before the dialog is shown.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

public class LnRListConfirmationDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Number of items just added; it is read from the arguments in onCreateView and shown at the
	 * start of the message.
	 */
	private int itemCount;
	private CheckBox dontShowChkBox;
	/**
	 * Set in onCreateView from the target fragment and used by onClick.
	 */
	public ConfirmationCallback callback;
	private int smartListCount;

	/**
	 * Implemented by the target fragment that receives the dialog's button and checkbox events.
	 */
	public interface ConfirmationCallback {

		void onUpdatedListClick();

		void onCheckChangeConfirmationDialog(boolean isChecked);
	}

	// The system re-creates the dialog (rotation, process restore) through this constructor; the
	// counts come back from the arguments.
	public LnRListConfirmationDialog() {
	}

	/**
	 * Only stores the counts in the arguments; nothing is read from them until onCreateView.
	 */
	public LnRListConfirmationDialog(int itemCount, int smartListCount) {
		Bundle args = new Bundle();
		args.putInt("itemCount", itemCount);
		args.putInt("smartListCount", smartListCount);
		setArguments(args);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ldp_viewmyupdatedlist_btn: {
				callback.onUpdatedListClick();
				this.dismiss();
				break;
			}

			case R.id.ldp_addmoreitem_btn: {
				this.dismiss();
				break;
			}
			case R.id.check_box: {
				callback.onCheckChangeConfirmationDialog(dontShowChkBox.isChecked());
				break;
			}
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		itemCount = requireArguments().getInt("itemCount");
		smartListCount = requireArguments().getInt("smartListCount");
		View view = inflater.inflate(R.layout.lnr_list_confirmation_dialog, container);
		// Some dialog themes have no title view, so the styling is applied only when one is found.
		TextView titleTextView = (TextView) getDialog().findViewById(android.R.id.title);
		if(titleTextView!=null){
			titleTextView.setTextColor(getResources().getColor(R.color.lnr_mylist_sort_dialog_title_color));
			titleTextView.setBackgroundColor(getResources().getColor(R.color.lnr_ldp_share_dialog_header_base_color));
			titleTextView.setGravity(Gravity.CENTER);
			titleTextView.setTextSize(12);
			titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		// The divider is looked up by its name in the android package, so themes that lack it give
		// null and are skipped.
		View dividerView = getDialog().findViewById(Resources.getSystem().getIdentifier("titleDivider", "id", "android"));
		if(dividerView!=null) {
			dividerView.setBackgroundColor(getResources().getColor(R.color.lnr_mylist_divider));
		}
		
		TextView confirmationTxt = (TextView) view.findViewById(R.id.lnr_confirmation_Txt);
		Button addMoreButton = (Button) view.findViewById(R.id.ldp_addmoreitem_btn);
		Button updatedListButton = (Button) view.findViewById(R.id.ldp_viewmyupdatedlist_btn);
		dontShowChkBox = (CheckBox) view.findViewById(R.id.check_box);
		// With itemCount 3 the text is "3 " followed by the item-added string resource.
		confirmationTxt.setText(itemCount + " " + getResources().getString(R.string.ldp_item_added_list_confirmation_txt));
		try {

			// The cast throws when the target fragment does not implement ConfirmationCallback;
			// the exception is logged and rethrown.
			callback = (ConfirmationCallback) getTargetFragment();

		} catch (ClassCastException e) {

			AppLogger.logDebug(LnRListConfirmationDialog.class.getSimpleName(), "Callback of this class must be implemented by target fragment!" + e);
			throw e;
		}

		updatedListButton.setOnClickListener(this);
		dontShowChkBox.setOnClickListener(this);

		// When smartListCount is 0 or less, "add more" gets no listener and the default color, so
		// tapping it does nothing.
		if (smartListCount>0) {
			addMoreButton.setOnClickListener(this);
			addMoreButton.setBackgroundColor(getResources().getColor(R.color.loyalty_green));
		} else {
			addMoreButton.setBackgroundColor(getResources().getColor(R.color.loyalty_default));
		}
		getDialog().setTitle(getResources().getString(R.string.ldp_item_added));

		return view;
	}
}
