package gimbal;

import app.geofence.GimbalMonitor;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Switches the in-store place monitoring on and off when the store notification provider
 * changes. One instance per process.
 */
public final class GimbalManager {

    private static final GimbalManager INSTANCE = new GimbalManager();

    private volatile boolean started;

    private GimbalManager() {}

    public static GimbalManager getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        GimbalMonitor.getInstance(MelvivexPhoneApplication.getInstance()).startMonitoring();
        started = true;
    }

    public synchronized void stop() {
        GimbalMonitor.getInstance(MelvivexPhoneApplication.getInstance()).stopMonitoring();
        started = false;
    }
}
