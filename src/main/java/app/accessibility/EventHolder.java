package app.accessibility;

/**
 * Holds the touch events the collector keeps for pairing with keystrokes.
 */
final class EventHolder {

    private EventHolder() {}

    /** A touch-down event and the uptime (ms) at which it happened. */
    static class TimedEvent {
        private final long time;

        TimedEvent(long time) {
            this.time = time;
        }

        long getTime() {
            return time;
        }
    }
}
