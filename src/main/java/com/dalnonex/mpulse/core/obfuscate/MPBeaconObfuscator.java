package com.dalnonex.mpulse.core.obfuscate;

import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;

/**
 * Removes data from beacons of some types before they are collected. The collector keys its
 * obfuscators by name().
 */
public abstract class MPBeaconObfuscator {

    public static String name() {
        return "MPBeaconObfuscator";
    }

    public abstract boolean obfuscatesBeaconType(BeaconType type);

    public abstract void obfuscate(MPBeacon beacon);
}
