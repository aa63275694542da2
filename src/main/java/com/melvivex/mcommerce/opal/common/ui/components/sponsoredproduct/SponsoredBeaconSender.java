package com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct;

import android.text.TextUtils;

import app.events.ClientEventListener;

/**
 * Fires a sponsored ad's beacon URL (view or click) through the app's client event sender. An
 * empty beacon fires nothing.
 */
public class SponsoredBeaconSender {

    public void fireBeacon(String beaconUrl) {
        if (!TextUtils.isEmpty(beaconUrl)) {
            new ClientEventListener().trackScreen(beaconUrl);
        }
    }
}
