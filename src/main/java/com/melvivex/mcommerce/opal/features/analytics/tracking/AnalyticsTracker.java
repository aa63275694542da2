package com.melvivex.mcommerce.opal.features.analytics.tracking;

/**
 * Product-page analytics: reports the shopper's fulfillment choice (the radio's name) as an
 * action through the app's tracker.
 */
public class AnalyticsTracker {

    public void trackFulfillmentSelection(String radio) {
        com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(radio);
    }
}
