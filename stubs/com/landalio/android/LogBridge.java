// Stand-in for the LandaLio behaviour-collector SDK's log (com.landalio.android; not served by any registry here): writes to the device log only, sends nothing.
package com.landalio.android;

import android.util.Log;

public final class LogBridge {
    private LogBridge() {}

    public static void v(String tag, String message) { Log.v(tag, message); }

    public static void d(String tag, String message) { Log.d(tag, message); }

    public static void i(String tag, String message) { Log.i(tag, message); }

    public static void w(String tag, String message) { Log.w(tag, message); }

    public static void e(String tag, String message, Throwable error) { Log.e(tag, message, error); }
}
