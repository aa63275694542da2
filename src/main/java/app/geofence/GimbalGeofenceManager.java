package app.geofence;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

/**
 * Singleton manager for Gimbal GeoFence service operations.
 *
 * <p>Provides centralized control for starting Gimbal beacon monitoring and geofencing.
 * Ensures service is only started when properly initialized and configured.</p>
 *
 */
public class GimbalGeofenceManager {


    private static volatile GimbalGeofenceManager instance;

    private GimbalGeofenceManager() {

    }

    /**
     * Double-checked locking. The volatile field ensures other threads see a fully built instance.
     */
    public static GimbalGeofenceManager getInstance() {
        if (instance == null) {
            synchronized (GimbalGeofenceManager.class) {
                if (instance == null) {
                    instance = new GimbalGeofenceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Enables and starts Gimbal GeoFence service for beacon monitoring.
     *
     * <p><b>Startup Logic:</b></p>
     * <ol>
     *   <li>If already monitoring: Stop and restart (reset service state)</li>
     *   <li>If not monitoring: Start fresh</li>
     * </ol>
     *
     * <p><b>Conditions for Starting:</b></p>
     * <ul>
     *   <li>Provider name is not empty</li>
     *   <li>Provider name matches "StoreNotificationServiceGimbal"</li>
     *   <li>Gimbal API is initialized (checked via exception handling)</li>
     * </ul>
     */
    public void enableGimbal() {
        AppLogger.logDebug("FreeShip_GeofenceManager", "enableGimbal: Attempting to start Gimbal GeoFence service");

        String providerName = MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getStoreNotificationServiceProvider();
        // Only this provider name, ignoring case, starts monitoring. An empty or different value
        // leaves monitoring untouched.
        if(!TextUtils.isEmpty(providerName) && providerName.equalsIgnoreCase("StoreNotificationServiceGimbal")){
            try {
                boolean isMonitoring = o8.i.c().d();
                AppLogger.logDebug("FreeShip_GeofenceManager", "enableGimbal: wasMonitoring=" + isMonitoring);

                // When isMonitoring is true, g() runs before f(), so an active session is
                // restarted rather than started twice.
                if (isMonitoring) {
                    // Stop first to reset service state
                    o8.i.c().g();
                    AppLogger.logDebug("FreeShip_GeofenceManager", "enableGimbal: Stopped existing monitoring for restart");
                }

                o8.i.c().f();
                AppLogger.logDebug("FreeShip_GeofenceManager", "enableGimbal: Gimbal monitoring " + (isMonitoring ? "RESTARTED" : "STARTED"));
            } catch (IllegalStateException e) {
                AppLogger.logDebug("FreeShip_GeofenceManager", "enableGimbal: Gimbal NOT initialized yet - skipping: " + e.getMessage());
            }
        } else {
            AppLogger.logDebug("FreeShip_GeofenceManager", "enableGimbal: Service name mismatch or empty, not starting Gimbal");
        }
    }

}
