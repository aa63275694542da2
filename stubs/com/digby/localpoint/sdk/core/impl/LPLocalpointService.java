// Stand-in for the Digby Localpoint SDK's geofence service (not served by any registry here): keeps the started flag, detects no place and calls no server.
package com.digby.localpoint.sdk.core.impl;

import android.content.Context;

public final class LPLocalpointService {
    private static volatile LPLocalpointService instance;
    private volatile boolean started;

    private LPLocalpointService() {}

    /** The one service of the process. */
    public static LPLocalpointService getInstance(Context context) {
        if (instance == null) {
            synchronized (LPLocalpointService.class) {
                if (instance == null) {
                    instance = new LPLocalpointService();
                }
            }
        }
        return instance;
    }

    /** Starts geofence monitoring. */
    public void start() { started = true; }

    /** Stops geofence monitoring. */
    public void stop() { started = false; }
}
