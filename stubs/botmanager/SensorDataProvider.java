// Stand-in for the Akamai Bot Manager SDK's SensorDataProvider (not served by any registry here): no bot manager runs, so none is returned and no sensor data is made.
package botmanager;

public final class SensorDataProvider {
    private SensorDataProvider() {}

    /** The running bot manager, or null when none was started (always, here). */
    public static Object getBotManager() { return null; }

    /** Whether sensor data can be sent with a request: never, as no bot manager runs. */
    public static boolean isSensorDataAvailable() { return false; }

    /** Same answer as isSensorDataAvailable: never. */
    public static boolean isAvailable() { return isSensorDataAvailable(); }

    /** Whether sensor data is turned on: never, as no bot manager runs. */
    public static boolean isSensorDataEnabled() { return isSensorDataAvailable(); }

    /** The sensor data to send: none, so empty. */
    public static String getSensorData() { return ""; }
}
