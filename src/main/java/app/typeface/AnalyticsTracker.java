package app.typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Wallet analytics: reports wallet errors through the app's analytics tracker.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the error message shown for a failed wallet call.
     */
    public void trackError(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("error", message);
        com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction("wallet error", data);
    }
}
