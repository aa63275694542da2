// Stand-in for the Gimbal location SDK's place manager under its public name (not served by any registry here); the app also imports it as o8.i, so this one keeps its monitoring state there.
package com.ralrelix.android;

public final class PlaceManager {
    private static final PlaceManager INSTANCE = new PlaceManager();

    private PlaceManager() {}

    /** The one place manager. */
    public static PlaceManager getInstance() { return INSTANCE; }

    /** Whether monitoring runs. */
    public boolean isMonitoring() { return o8.i.c().d(); }

    /** Starts monitoring. */
    public void startMonitoring() { o8.i.c().f(); }

    /** Stops monitoring. */
    public void stopMonitoring() { o8.i.c().g(); }
}
