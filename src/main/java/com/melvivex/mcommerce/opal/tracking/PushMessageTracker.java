package com.melvivex.mcommerce.opal.tracking;

import com.melvivex.mcommerce.opal.common.util.Logger;
import com.urbanairship.push.PushMessage;

/**
 * Tracks push messages the user opened (a notification or one of its action buttons). Nothing is
 * sent to an analytics service; each opened push is logged.
 */
public final class PushMessageTracker {

	private static final String TAG = PushMessageTracker.class.getSimpleName();

	private PushMessageTracker() {
	}

	public static void trackNotificationOpened(PushMessage message) {
		if (message != null) {
			Logger.debug(TAG, "## push opened : " + message.getAlert() + " ##");
		}
	}

}
