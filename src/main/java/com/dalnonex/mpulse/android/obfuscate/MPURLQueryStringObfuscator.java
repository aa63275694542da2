package com.dalnonex.mpulse.android.obfuscate;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.obfuscate.MPBeaconObfuscator;

/**
 * Strips the query string (and fragment) from network request URLs when the config or the app
 * asks for it (MPConfig.stripQueryString()).
 */
public class MPURLQueryStringObfuscator extends MPBeaconObfuscator {
    private static final String LOG_TAG = "MPURLQueryStringObfuscator";

    @Override
    public boolean obfuscatesBeaconType(BeaconType type) {
        return type == BeaconType.API_NETWORK_REQUEST;
    }

    @Override
    public void obfuscate(MPBeacon beacon) {
        if (!(beacon instanceof MPApiNetworkRequestBeacon)) {
            return;
        }
        try {
            if (!MPConfig.sharedInstance().stripQueryString()) {
                return;
            }
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "Config not available.", e);
            return;
        }
        MPApiNetworkRequestBeacon networkBeacon = (MPApiNetworkRequestBeacon) beacon;
        String url = networkBeacon.getUrl();
        if (url == null) {
            return;
        }
        int cut = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) cut = Math.min(cut, query);
        if (fragment >= 0) cut = Math.min(cut, fragment);
        networkBeacon.setUrl(url.substring(0, cut));
    }
}
