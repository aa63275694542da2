package com.melvivex.mcommerce.opal.notifications.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.notifications.AlertVO;
import com.melvivex.mcommerce.opal.notifications.NotificationVo;
import com.melvivex.mcommerce.opal.notifications.view.NotificationDialog;

/**
 * Shows a push that arrives while the app is open as the in-app notification dialog over the
 * current activity (its view button leads to the wallet for "Wallet" notifications). A push
 * without alert text, or with no activity on screen, shows nothing.
 */
public class AlertNotificationHandler extends AbstractNotificationHandler {

	@Override
	public void handleNotification(final NotificationVo notificationVo, final AlertVO alertVO) {
		if (alertVO == null || TextUtils.isEmpty(alertVO.getAlert())) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = MelvivexPhoneApplication.getInstance().getCurrentActivity();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				NotificationDialog dialog = new NotificationDialog(activity);
				dialog.setMessage(alertVO.getAlert());
				dialog.setNotificationVO(notificationVo);
				dialog.show();
			}
		});
	}

}
