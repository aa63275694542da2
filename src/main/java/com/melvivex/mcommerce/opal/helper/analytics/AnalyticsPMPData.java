package com.melvivex.mcommerce.opal.helper.analytics;

import android.os.Bundle;

/**
 * Process-wide holder of the arguments of the last product matrix (PMP) screen, so the shell can
 * rebuild that screen when coming back from a product page. Cleared when going home.
 */
public class AnalyticsPMPData {

    private static AnalyticsPMPData instance;

    private Bundle previousPMPArguments;

    private AnalyticsPMPData() {
    }

    public static synchronized AnalyticsPMPData getInstance() {
        if (instance == null) {
            instance = new AnalyticsPMPData();
        }
        return instance;
    }

    /**
     * Null when no PMP arguments are held.
     */
    public Bundle getPreviousPMPArguments() {
        return previousPMPArguments;
    }

    public void clear() {
        previousPMPArguments = null;
    }
}
