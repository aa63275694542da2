package com.zaldenex.sdk.android.models.connection;

import android.content.Context;

/**
 * State of the fit-recommendation SDK: the context and request defaults it was set up with.
 * Nothing in this app sets it up, so it answers not initialised, no context and the defaults
 * (production environment, no TLA, locale or application name).
 */
public final class TF {

    private static volatile Context context;
    private static volatile String tla;
    private static volatile String locale;
    private static volatile String applicationName;
    private static volatile TFAPI.TFAPIEnvironment environment = TFAPI.TFAPIEnvironment.Production;

    private TF() {}

    public static boolean initialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }

    public static String getTLA() {
        return tla;
    }

    public static String getLocale() {
        return locale;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static TFAPI.TFAPIEnvironment getEnvironment() {
        return environment;
    }
}
