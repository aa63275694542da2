/*
 * Builds a fresh attribute map for each call with instoreData and passes it, with the caller's
 * page name, to AnalyticsTracker.trackState; only the store locator main page adds an app.source
 * attribute.
 */
package com.melvivex.mcommerce.opal.helper.analytics;

import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.talmetec.utils.enums.ScreenNames;

import java.util.HashMap;

/**
 * Page-state hits of the in-store mode screens (store locator, search overlay, scanned product
 * overview): the page name, the screen, the in-store flag and, where known, what opened the page.
 */
public final class InstoreAnalyticsHelper {

    private InstoreAnalyticsHelper() {
    }

    public static void sendAnalyticsForStoreLocatorMainInstore(ScreenNames screenName, String pageName, String source) {
        HashMap<String, Object> data = instoreData(screenName);
        // A null source leaves app.source out instead of sending a null value.
        if (source != null) {
            data.put("app.source", source);
        }
        AnalyticsTracker.trackState(pageName, data);
    }

    public static void sendAnalyticsForStoreLocatorResultsInstoreMode(ScreenNames screenName, String pageName) {
        AnalyticsTracker.trackState(pageName, instoreData(screenName));
    }

    public static void sendAnalyticsForSearchOverlayInStoreMode(ScreenNames screenName, String pageName) {
        AnalyticsTracker.trackState(pageName, instoreData(screenName));
    }

    public static void sendAnalyticsForAddToWalletPrdOverview(ScreenNames screenName, String pageName) {
        AnalyticsTracker.trackState(pageName, instoreData(screenName));
    }

    /**
     * A new map on each call, so a source added for one hit never carries into a later one; a null
     * screen leaves app.screen out, while app.instore is always the string "true".
     */
    private static HashMap<String, Object> instoreData(ScreenNames screenName) {
        HashMap<String, Object> data = new HashMap<>();
        if (screenName != null) {
            data.put("app.screen", screenName.name());
        }
        data.put("app.instore", "true");
        return data;
    }
}
