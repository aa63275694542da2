package app.guard;

abstract class StateOrdinalMap {

    // Maps each IntegrityCheckState ordinal to its switch case index.
    static final int[] $SwitchMap$a$IntegrityCheck$IntegrityCheckState = new int[IntegrityCheck.IntegrityCheckState.values().length];

    static {
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.INITIALIZATION_BACKGROUND_THREAD.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.INITIALIZATION_INVALID_URL.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.INITIALIZATION_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.INITIALIZATION_NO_NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.INITIALIZATION_VALIDATED.ordinal()] = 5;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.CONFIG_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.CONFIG_VALIDATED.ordinal()] = 7;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.EVENT_LISTENER_VALIDATED.ordinal()] = 8;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.DEVICE_MOTION_VALIDATED.ordinal()] = 9;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.DEVICE_ORIENTATION_VALIDATED.ordinal()] = 10;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.SENSOR_DATA_VALIDATED.ordinal()] = 11;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.EVENT_LISTENER_FAILED.ordinal()] = 12;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.DEVICE_MOTION_FAILED.ordinal()] = 13;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.CCA_FAILED.ordinal()] = 14;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.DEVICE_ORIENTATION_FAILED.ordinal()] = 15;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.SENSOR_DATA_FAILED.ordinal()] = 16;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.JS_FETCH_FAILED.ordinal()] = 17;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$a$IntegrityCheck$IntegrityCheckState[IntegrityCheck.IntegrityCheckState.JS_FETCH_SUCCESS.ordinal()] = 18;
        } catch (NoSuchFieldError e1) {}
    }
}
