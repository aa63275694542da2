package com.melvivex.mcommerce.opal.notifications.handler;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.mcommerce.opal.notifications.AlertVO;
import com.melvivex.mcommerce.opal.notifications.NotificationVo;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * A "badgeCount" push carries the member's new wallet item count: it is stored as the wallet
 * total that the badges read, and shown on the home screen icon. A push without a count changes
 * nothing.
 */
public class BadgeCountNotificationHandler extends AbstractNotificationHandler {

	@Override
	public void handleNotification(NotificationVo notificationVo, AlertVO alertVO) {
		if (alertVO == null || alertVO.getBadge() == null) {
			return;
		}
		int count = Math.max(0, alertVO.getBadge());
		MelvivexPhoneApplication application = MelvivexPhoneApplication.getInstance();
		PreferenceHelper preferences = application.getMelvivexPref();
		if (preferences != null) {
			preferences.putWalletTotalCount(count);
		}
		ShortcutBadger.applyCount(application, count);
	}

}
