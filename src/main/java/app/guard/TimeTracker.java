package app.guard;

import android.os.SystemClock;

import sm.Logger;

public abstract class TimeTracker {

    public static long startTimeMillis = System.currentTimeMillis();
    public static String bootLabel = ResultStore.decodeString("");
    public static long uptimeBase = 0L;
    static int retryCount = 0;
    static int lastError = 0;
    public static long elapsedTotal = 0L;
    public static int sessionIndex = -1;

    /**
     * Records the current uptime and wall-clock time as the new baseline
     * for subsequent elapsed time calculations.
     */
    public static void resetTimers() {
        String tag = ResultStore.decodeString("");
        String msg = ResultStore.decodeString("");
        Logger.log(tag, msg);

        uptimeBase = SystemClock.uptimeMillis();
        startTimeMillis = System.currentTimeMillis();
    }

}
