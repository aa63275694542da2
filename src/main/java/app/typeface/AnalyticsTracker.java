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

    /** The delete button of a wallet card was tapped (a cash card, or any other). */
    public void trackDeleteTappedCash() {
        track("wallet delete tapped", "cash");
    }

    public void trackDeleteTapped() {
        track("wallet delete tapped", null);
    }

    /** A wallet item of that type was deleted. */
    public void trackDeleted(String itemType) {
        track("wallet item deleted", itemType);
    }

    /** A card was flipped to its back (the loyalty card, or an item of that type). */
    public void trackLoyaltyFlip() {
        track("wallet card flip", "loyalty");
    }

    public void trackFlipToBack(String itemType) {
        track("wallet card flip", itemType);
    }

    public void trackShare() {
        track("wallet share", null);
    }

    public void trackSetReminder() {
        track("wallet set reminder", null);
    }

    private void track(String action, String itemType) {
        Map<String, Object> data = new HashMap<>();
        if (itemType != null) {
            data.put("item type", itemType);
        }
        com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(action, data);
    }
}
