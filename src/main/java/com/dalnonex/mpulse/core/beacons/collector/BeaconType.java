package com.dalnonex.mpulse.core.beacons.collector;

/**
 * The kinds of beacon, with the number each is sent under in a beacon record.
 */
public enum BeaconType {
    API_NETWORK_REQUEST(1),
    API_CUSTOM_METRIC(2),
    API_CUSTOM_TIMER(3),
    APP_LAUNCH(4),
    APP_ACTION(5);

    private final int _value;

    BeaconType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }
}
