package app.analytics;

import android.util.Log;

/**
 * Records exceptions the sensor and web-view security code catches: they are written to logcat
 * only and reported nowhere.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {}

    public static void logException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }
}
