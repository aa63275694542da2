package app.typeface;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of actions on one wallet item (e.g. "deleted"): sent as a track action naming the
 * action, with the item id in the event data.
 */
public final class AnalyticsUtil {

	private AnalyticsUtil() {
	}

	public static void trackEvent(Context context, String action, String walletItemId) {
		Map<String, String> data = new HashMap<>();
		data.put("wallet.itemAction", action);
		data.put("wallet.itemId", walletItemId);
		AnalyticsTracker.trackAction("wallet item " + action, data);
	}

	public static void trackItemAction(Context context, String action, String walletItemId) {
		trackEvent(context, action, walletItemId);
	}
}
