package com.dalnonex.mpulse.android.beacons;

import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

/**
 * Marks an app launch; MPulse sends one when the first session starts.
 */
public class MPAppLaunchBeacon extends MPBeacon {

    public static void sendBeacon() {
        MPBeaconCollector.sharedInstance().addBeacon(new MPAppLaunchBeacon());
    }

    @Override
    public BeaconType getBeaconType() {
        return BeaconType.APP_LAUNCH;
    }
}
