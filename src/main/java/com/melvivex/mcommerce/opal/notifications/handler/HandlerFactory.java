package com.melvivex.mcommerce.opal.notifications.handler;

import android.text.TextUtils;

/**
 * Picks the handler of a push by its notification type: "badgeCount" (any case) updates the
 * wallet badge count; any other type is shown as the in-app notification dialog. No type, no
 * handler.
 */
public final class HandlerFactory {

	public static final String TYPE_BADGE_COUNT = "badgeCount";

	private HandlerFactory() {
	}

	public static AbstractNotificationHandler createNotificationHandler(String notificationType) {
		if (TextUtils.isEmpty(notificationType)) {
			return null;
		}
		if (TYPE_BADGE_COUNT.equalsIgnoreCase(notificationType)) {
			return new BadgeCountNotificationHandler();
		}
		return new AlertNotificationHandler();
	}

}
