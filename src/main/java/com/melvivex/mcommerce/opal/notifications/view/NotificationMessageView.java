/*
 * A BaseView with one message TextView, used as the body of NotificationDialog.
 * populateViewObjects looks up the text view and cleanViewObjects drops it. Before the first or
 * after the second, updateMessage does nothing.
 */
package com.melvivex.mcommerce.opal.notifications.view;

import android.content.Context;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.voice.view.BaseView;

public class NotificationMessageView extends BaseView {

	private TextView mMsgView = null;

	public NotificationMessageView(Context context, int layoutId) {

		super(context, layoutId);
	}

	@Override
	protected void populateViewObjects() {

		mMsgView = (TextView) findViewById(R.id.notification_message);
	}

	public TextView getMsgView() {

		return mMsgView;
	}

	public void updateMessage(String msg) {

		if (msg != null && getMsgView() != null) {
			getMsgView().setText(msg);
		}
	}

	public void updateViewOnError(int errInt) {

		// errInt must be a string resource ID; getString throws for an ID that does not exist.
		String msg = getResources().getString(errInt);
		updateMessage(msg);

	}

	@Override
	protected void cleanViewObjects() {

		mMsgView = null;
	}

}
