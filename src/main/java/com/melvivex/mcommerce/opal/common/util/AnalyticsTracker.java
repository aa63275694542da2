package com.melvivex.mcommerce.opal.common.util;

import android.content.Intent;

import com.adobe.marketing.mobile.MobileCore;
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkData;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's page-state and action tracking. The context data shared by every hit is built by
 * prepareTracking; hits are passed on only after startTracking. Values are turned into strings,
 * null keys and values are left out.
 */
public final class AnalyticsTracker {

    private static final HashMap<String, Object> contextData = new HashMap<>();

    private static volatile boolean started;

    private AnalyticsTracker() {}

    /** The context data sent with every hit. */
    public static HashMap<String, Object> getContextData() {
        return contextData;
    }

    /** Builds the shared context data. */
    public static void prepareTracking() {
        synchronized (contextData) {
            contextData.put("appPlatform", "Android");
        }
    }

    /** From now on, hits are passed on. */
    public static void startTracking() {
        started = true;
    }

    public static void trackState(String state) {
        trackState(state, null);
    }

    public static void trackState(String state, Map<String, ?> data) {
        if (started && state != null) {
            MobileCore.trackState(state, merge(data));
        }
    }

    /** The flag is true on the card pages, whose hits number their interactions in the data itself. */
    public static void trackState(String state, Map<String, ?> data, boolean interactionPage) {
        trackState(state, data);
    }

    public static void trackAction(String action) {
        trackAction(action, null);
    }

    public static void trackAction(String action, Map<String, ?> data) {
        if (started && action != null) {
            MobileCore.trackAction(action, merge(data));
        }
    }

    /** A page view is a page-state hit. */
    public static void trackPageState(String state, Map<String, ?> data) {
        trackState(state, data);
    }

    public static void trackPageView(String state, Map<String, ?> data) {
        trackState(state, data);
    }

    public static void track(String state, Map<String, ?> data) {
        trackState(state, data);
    }

    /** With isState the hit is a page state, otherwise an action. */
    public static void track(String state, Map<String, ?> data, boolean isState) {
        trackEvent(state, data, isState);
    }

    /** An event is an action hit. */
    public static void trackEvent(String eventName) {
        trackAction(eventName, null);
    }

    public static void trackEvent(String eventName, Map<String, ?> data) {
        trackAction(eventName, data);
    }

    /** With isState (callers pass false) the event goes as a page-state hit instead. */
    public static void trackEvent(String eventName, Map<String, ?> data, boolean isState) {
        if (isState) {
            trackState(eventName, data);
        } else {
            trackAction(eventName, data);
        }
    }

    /**
     * Puts the link's data for the landing page's hit on the intent that opens it: the link (unless
     * the intent already names one) and its referrer. Returns the same intent.
     */
    public static Intent attachDeepLinkData(Intent intent, DeepLinkData deepLinkData) {
        if (intent != null && deepLinkData != null) {
            if (deepLinkData.getUri() != null && !intent.hasExtra("deeplink_url")) {
                intent.putExtra("deeplink_url", deepLinkData.getUri().toString());
            }
            if (deepLinkData.getReferrer() != null) {
                intent.putExtra("deeplink_referrer", deepLinkData.getReferrer());
            }
        }
        return intent;
    }

    private static Map<String, String> merge(Map<String, ?> data) {
        HashMap<String, String> hit = new HashMap<>();
        synchronized (contextData) {
            for (Map.Entry<String, Object> e : contextData.entrySet()) {
                hit.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (data != null) {
            for (Map.Entry<String, ?> e : data.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    hit.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return hit;
    }
}
