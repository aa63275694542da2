package com.zenrirel.util;

import android.util.Log;

/**
 * Logger of the tag-management SDK: debug and verbose output only when diagnostics are switched on
 * (setDebug); errors always go to logcat. Nothing leaves the device.
 */
public final class SignalLogger {

    private static final SignalLogger INSTANCE = new SignalLogger();
    private static final String TAG = "Signal";

    private volatile boolean debug;

    private SignalLogger() {}

    public static SignalLogger getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public static void v(String msg) {
        if (INSTANCE.debug) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (INSTANCE.debug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (INSTANCE.debug) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void df(String tag, String format, Object... args) {
        if (INSTANCE.debug) Log.d(tag, String.format(format, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
