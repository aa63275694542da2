/*
 * Dialog with a single button that asks the user to set a store. Its target fragment must
 * implement SetStoreDialogCancelledListener; the cast in onCreateView rethrows if it does not. The
 * button opens StoreLocatorActivity for a result through the host activity, then dismisses the
 * dialog. A cancel reports onSetStoreDialogCancelled and then dismisses, and every dismissal
 * reports onSetStoreDialogDismissed, so a cancel produces both callbacks in that order.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.activity.StoreLocatorActivity;

/**
 * Dialog asking the user to set a store.
 * 
 */
public class SetStoreDialog extends DialogFragment implements View.OnClickListener{

	private Button setStoreButton;
	/**
	 * Stays null when no target fragment is set, because casting null succeeds; the callbacks are
	 * then skipped.
	 */
	private SetStoreDialogCancelledListener cancelledListener;
	public interface SetStoreDialogCancelledListener{
		public void onSetStoreDialogCancelled();
		public void onSetStoreDialogDismissed();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelledListener != null) {
			cancelledListener.onSetStoreDialogCancelled();
		}
		getDialog().dismiss();
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(getActivity(), StoreLocatorActivity.class);
		intent.putExtra("bundle_is_in_store_set_store_req", true);
		intent.putExtra("isComingFromInStore", true);
		// Started from the activity, so the result with request code 126 is delivered to the
		// activity's onActivityResult.
		getActivity().startActivityForResult(intent,126);
		getDialog().dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_set_store, container);
		setStoreButton=(Button)view.findViewById(R.id.id_set_store_btn);
		setStoreButton.setOnClickListener(this);
		try {
			// A target fragment that does not implement the listener makes the dialog fail during
			// view creation after the log line.
			cancelledListener=(SetStoreDialogCancelledListener) getTargetFragment();
		} catch (ClassCastException e) {
			AppLogger.logDebug(getClass().getSimpleName(), "Callback of this class must be implemented by target fragment!"+e);
			throw e;
		}
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		lp.dimAmount=0.7f;
		// Assigning flags replaces every existing window flag with dim-behind alone.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		getDialog().getWindow().setAttributes(lp);
		// A window feature must be requested before the window's content is set; DialogFragment
		// sets that content from the returned view only after this method.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (cancelledListener != null) {
			cancelledListener.onSetStoreDialogDismissed();
		}
	}
}
