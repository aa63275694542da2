/*
 * Shows a non-cancelable, untitled notification dialog on a transparent window, with dismiss and
 * view buttons. Callers set the message and notification value, then call show(), which marks the
 * dialog shown and adds it through the activity's fragment manager. onCreateView builds the
 * message view from the stored activity and fills in the message. Either button closes the dialog,
 * and every dismissal clears the shown flag and cleans the view.
 */
package com.melvivex.mcommerce.opal.notifications.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.notifications.NotificationUtil;
import com.melvivex.mcommerce.opal.notifications.NotificationVo;

public class NotificationDialog extends DialogFragment implements OnClickListener {

	private NotificationMessageView mView = null;
	private Activity mActivity = null;
	private String mMsg = null;
	private boolean isShown = false;
	private NotificationVo mNotificationVO ;

	public NotificationDialog() {
	}

	/**
	 * Storing the activity lets show() reach its fragment manager before attachment; with the
	 * no-argument constructor it stays null until onAttach.
	 */
	public NotificationDialog(Activity activity) {

		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		initDialog();
		// The message is read only here, so setMessage must run before the view is created.
		mView.updateMessage(mMsg);

		return mView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// requestFeature has to run before the dialog's content is added, which is why it is done
		// here at creation.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		super.onDismiss(dialog);
		cleanDialog();

	}

	public final void initDialog() {

		mView = initView();
		Button dismiss = (Button) mView.findViewById(R.id.id_notification_dismiss);
		Button view = (Button) mView.findViewById(R.id.id_notification_view);
		dismiss.setOnClickListener(this);
		view.setOnClickListener(this);
	}

	public final void setMessage(String giveniValue) {

		mMsg = giveniValue;
	}

	public final void cleanDialog() {

		isShown = false;

		cleanView();

	}

	private NotificationMessageView initView() {

		NotificationMessageView messageView = new NotificationMessageView(mActivity, R.layout.notification_dialog_view);
		messageView.init();
		return messageView;

	}

	private void cleanView() {

		if (mView != null) {
			mView.clean();
		}

	}

	public final void show() {

		isShown = true;

		show(mActivity.getFragmentManager(), getClass().getName());
	}

	public final void hide() {

		isShown = false;
		dismiss();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		mActivity = activity;

	}

	@Override
	public void onDetach() {

		super.onDetach();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.id_notification_dismiss) {

			hide();
			cleanDialog();

		} else if (v.getId() == R.id.id_notification_view) {
				// The match ignores case, so "wallet" also qualifies; setNotificationVO must have
				// been called before this click.
				if(mNotificationVO.getType() != null && mNotificationVO.getType().equalsIgnoreCase("Wallet"))	{
					// Deep linking is used only when the broadcast helper returns false.
					if(!NotificationUtil.sendBroadcastIfHomeActivity(mActivity,mNotificationVO)){

						NotificationUtil.initWalletDeepLinking(mActivity, mNotificationVO);

					}
				}
			// The shown flag is cleared through onDismiss, which calls cleanDialog.
			dismiss();
		}

	}

	public void setNotificationVO(NotificationVo aNotificationVo) {

		this.mNotificationVO = aNotificationVo;

	}

	public boolean isShown() {

		return isShown;
	}

}
