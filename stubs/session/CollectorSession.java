// Stand-in for the LandaLio behaviour-collector SDK's session (not served by any registry here; the name is the one the app imports): no collection session runs, so no data is ever ready and the ids are empty.
package session;

public final class CollectorSession {
    private CollectorSession() {}

    /** Whether collected data is ready to hand to a web page: never. */
    public static boolean isDataReady() { return false; }

    public static String getDeviceId() { return ""; }

    public static String getSessionId() { return ""; }

    public static String getUserId() { return ""; }
}
