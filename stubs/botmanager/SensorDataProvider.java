// Stand-in for the Akamai Bot Manager SDK's SensorDataProvider (not served by any registry here): no bot manager runs, so none is returned and no sensor data is made.
package botmanager;

public final class SensorDataProvider {
    private SensorDataProvider() {}

    /** The running bot manager, or null when none was started (always, here). */
    public static Object getBotManager() { return null; }
}
