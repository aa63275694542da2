/*
 * Limits what can be typed into one EditText and clears its error styling once it holds text.
 * onTextChanged checks the text against up to two character rules, each keeping its own last
 * accepted text; a rejected change is replaced by that text, with the cursor at its end.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

public class RegistryTextWatcher implements TextWatcher {

	private boolean mSpecialCharValReq, mNumSpecialCharValRequired;
	private EditText mEditTxt;
	private TextView mErrorTxtView;
	private String mSpecialCharValOldTxt = "";
	private String mNumValOldTxt = "";
	private FragmentActivity mActivity;
	

	public RegistryTextWatcher(FragmentActivity activity,EditText editTxt, TextView errorTxtView, boolean
			specialValReq, boolean numSpecialValRequired ) {
		mActivity = activity;
		mEditTxt = editTxt;
		mErrorTxtView = errorTxtView;
		mSpecialCharValReq = specialValReq;
		mNumSpecialCharValRequired = numSpecialValRequired;
		// Both remembered values start as the field's initial trimmed text, so a rejected first
		// edit brings that text back.
		mSpecialCharValOldTxt = mEditTxt.getText().toString().trim();
		mNumValOldTxt = editTxt.getText().toString().trim();
	}
	
	private void showNoErrorView(EditText editTxt, TextView errorTextView) {
		errorTextView.setVisibility(View.GONE);
		if(editTxt != null) {
			editTxt.setBackgroundResource(R.drawable.lnr_black_border);
			// Padding is set again, 10dp on every side, because a new background can replace it
			// with the drawable's padding.
			int padding = (int) UtilityMethods.dpToPx(10.0F, mActivity);
			editTxt.setPadding(padding, padding, padding, padding);
		}
	}
	
	@Override
	public void afterTextChanged(Editable editValue) {
		if (editValue.length() > 0) {
			showNoErrorView(mEditTxt, mErrorTxtView);
		}
		
	}
	
	
	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
			try {
				if(mSpecialCharValReq) {
					String specialCharValTxt = charSequence.toString().trim();
					// Letters, digits and spaces only: after "ab", typing "ab!" restores "ab" with
					// the cursor at index 2.
					if(!specialCharValTxt.matches("^[a-zA-Z0-9 ]*$")) {
						mEditTxt.setText(mSpecialCharValOldTxt);
						mEditTxt.setSelection(mSpecialCharValOldTxt.length());
						return;
					} else {
						mSpecialCharValOldTxt = specialCharValTxt;
					}
				}
				// Letters and spaces only; with both flags set, "ab1" passes the first rule and is
				// stored there before this rule rejects it.
				if(mNumSpecialCharValRequired) {
					String numValTxt = charSequence.toString().trim();
					if(!numValTxt.matches("^[a-zA-Z ]*$")) {
						mEditTxt.setText(mNumValOldTxt);
						mEditTxt.setSelection(mNumValOldTxt.length());
						return;
					} else {
						mNumValOldTxt = numValTxt;
					}
				}
			} catch (Exception bException) {
				AppLogger.logError(RegistryTextWatcher.class.getSimpleName(),bException.toString());
			}
		
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}
}
