package app.typeface;

import java.util.HashMap;

/**
 * Process-wide flags the account screens check before acting on a broadcast: the notification
 * ids already handled, and whether wallet notifications/updates are to be skipped for now.
 */
public final class ActivityChecks {
	private ActivityChecks() {}

	/** Notification ids already handled (id to id), so each broadcast acts once. */
	public static final HashMap<String, String> map = new HashMap<>();

	/** Set while wallet notifications are not to be acted on. */
	public static boolean skipWalletNotification = false;

	/** Set while the wallet must not be updated from a broadcast. */
	public static boolean walletUpdateBlocked = false;
}
