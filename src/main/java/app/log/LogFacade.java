package app.log;

/**
 * Logging entry points; all calls are no-ops.
 */
public abstract class LogFacade {
    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    /**
     * The throwable is ignored, just like the tag and message.
     */
    public static void error(String tag, String message, Throwable t) {
    }

}
