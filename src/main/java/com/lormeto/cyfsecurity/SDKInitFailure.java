package com.lormeto.cyfsecurity;

/**
 * Why the security SDK could not start: the sensor it needed could not be registered.
 */
public enum SDKInitFailure {
    MOTION_SENSOR_FAILURE,
    ORIENTATION_SENSOR_FAILURE
}
