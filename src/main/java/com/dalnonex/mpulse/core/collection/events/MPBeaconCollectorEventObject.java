package com.dalnonex.mpulse.core.collection.events;

import com.dalnonex.mpulse.core.beacons.MPBeacon;

import java.util.EventObject;

/**
 * A collector event: the collector as source and the beacon it concerns.
 */
public class MPBeaconCollectorEventObject extends EventObject {
    private final transient MPBeacon _beacon;

    public MPBeaconCollectorEventObject(Object source, MPBeacon beacon) {
        super(source);
        _beacon = beacon;
    }

    public MPBeacon getBeacon() {
        return _beacon;
    }
}
