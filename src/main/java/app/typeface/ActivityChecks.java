package app.typeface;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * Process-wide flags the account screens check before acting on a broadcast: the notification
 * ids already handled, and whether wallet notifications/updates are to be skipped for now.
 */
public final class ActivityChecks {
	private ActivityChecks() {}

	/** Cache key of the member's saved loyalty profile (LoyaltyProfileCache). */
	public static final String cacheKey = "loyalty_profile";

	/** Notification ids already handled (id to id), so each broadcast acts once. */
	public static final HashMap<String, String> map = new HashMap<>();

	/** Set while wallet notifications are not to be acted on. */
	public static boolean skipWalletNotification = false;

	/** Set while the wallet must not be updated from a broadcast. */
	public static boolean walletUpdateBlocked = false;

	/** Set while the sign-in prompt is already up, so wallet errors do not open it again. */
	public static boolean flagSet = false;

	/**
	 * A dialog can be shown on context when it is an activity that is neither finishing nor
	 * destroyed. allowQueue is accepted for callers that may wait for the screen; it does not
	 * change the answer.
	 */
	public static boolean isShowable(Context context, boolean allowQueue) {
		if (!(context instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) context;
		return !activity.isFinishing() && !activity.isDestroyed();
	}

	/** Whether context is still a live activity a dialog can be shown on (not finishing/destroyed). */
	public static boolean isValid(Context context) {
		return isShowable(context, false);
	}
}
