package com.dalnonex.mpulse.core.collection.events;

/**
 * Told by the beacon collector about each beacon it accepted for sending.
 */
public interface MPBeaconCollectorEventListener {

    void beaconAdded(MPBeaconCollectorEventObject event);
}
