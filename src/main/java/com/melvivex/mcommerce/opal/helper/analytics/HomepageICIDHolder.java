package com.melvivex.mcommerce.opal.helper.analytics;

/**
 * Keeps the internal campaign id (ICID) of the home page tile the user last tapped, so that the
 * page it opens can report it ("app.internalcampaign"). Cleared when the tile opens in a web view.
 */
public class HomepageICIDHolder {

    private static final HomepageICIDHolder INSTANCE = new HomepageICIDHolder();

    private String icid;

    private HomepageICIDHolder() {
    }

    public static HomepageICIDHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setICID(String icid) {
        this.icid = icid;
    }

    public synchronized String getICID() {
        return icid;
    }

    public synchronized void clear() {
        icid = null;
    }
}
