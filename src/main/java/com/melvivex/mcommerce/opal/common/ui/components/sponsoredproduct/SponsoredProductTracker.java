package com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct;

import android.text.TextUtils;

import app.events.ClientEventListener;

/**
 * Reports a sponsored product's impression and click: each fires the ad's own tracker URL through
 * the app's client event sender. An empty tracker fires nothing.
 */
public class SponsoredProductTracker {

    public void trackImpression(String impressionTracker) {
        fire(impressionTracker);
    }

    public void trackClick(String clickTracker) {
        fire(clickTracker);
    }

    private void fire(String tracker) {
        if (!TextUtils.isEmpty(tracker)) {
            new ClientEventListener().trackScreen(tracker);
        }
    }
}
