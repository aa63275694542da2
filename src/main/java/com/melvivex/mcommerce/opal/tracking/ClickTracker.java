package com.melvivex.mcommerce.opal.tracking;

import com.melvivex.mcommerce.opal.common.util.AppLogger;

import org.aspectj.lang.JoinPoint;

/**
 * Click tracking woven into click handlers: each handler passes the join point of its click, and
 * the tracker records which handler ran (class and method) in the app's log.
 */
public final class ClickTracker {

    private static final String TAG = "ClickTracker";
    private static ClickTracker instance;

    private ClickTracker() {
    }

    public static synchronized ClickTracker getInstance() {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    public void track(JoinPoint joinPoint) {
        if (joinPoint != null && joinPoint.getSignature() != null) {
            AppLogger.logDebug(TAG, "click: " + joinPoint.getSignature().toShortString());
        }
    }
}
