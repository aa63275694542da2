package app.guard;

/**
 * Holds the states an integrity check passes through, from start-up to the sensor and script checks.
 */
public final class IntegrityCheck {

    private IntegrityCheck() {}

    public enum IntegrityCheckState {
        INITIALIZATION_BACKGROUND_THREAD,
        INITIALIZATION_INVALID_URL,
        INITIALIZATION_FAILED,
        INITIALIZATION_NO_NETWORK,
        INITIALIZATION_VALIDATED,
        CONFIG_FAILED,
        CONFIG_VALIDATED,
        EVENT_LISTENER_VALIDATED,
        DEVICE_MOTION_VALIDATED,
        DEVICE_ORIENTATION_VALIDATED,
        SENSOR_DATA_VALIDATED,
        EVENT_LISTENER_FAILED,
        DEVICE_MOTION_FAILED,
        CCA_FAILED,
        DEVICE_ORIENTATION_FAILED,
        SENSOR_DATA_FAILED,
        JS_FETCH_FAILED,
        JS_FETCH_SUCCESS
    }
}
