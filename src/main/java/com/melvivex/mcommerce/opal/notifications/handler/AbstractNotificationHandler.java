package com.melvivex.mcommerce.opal.notifications.handler;

import android.os.Handler;
import android.os.Looper;

import com.melvivex.mcommerce.opal.notifications.AlertVO;
import com.melvivex.mcommerce.opal.notifications.NotificationVo;

/**
 * Handles one type of push notification (HandlerFactory picks it by the payload's notification
 * type). Push messages may arrive off the main thread; runOnMainThread brings UI work onto it.
 */
public abstract class AbstractNotificationHandler {

	public abstract void handleNotification(NotificationVo notificationVo, AlertVO alertVO);

	protected static void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

}
