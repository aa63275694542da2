package com.melvivex.mcommerce.opal.tracking.helper;

import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;

/**
 * Analytics actions of the lookbook screens.
 */
public final class TrackingHelper {

    private TrackingHelper() {
    }

    /** The shopper opened the gender/size filter of the lookbook list. */
    public static void trackFilterClick() {
        AnalyticsTracker.trackAction("lookbook|filter click");
    }
}
