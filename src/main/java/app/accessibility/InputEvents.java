package app.accessibility;

/**
 * Kinds of input the collector records.
 */
final class InputEvents {

    private InputEvents() {}

    /** Whether a recorded key event is the key going down or coming up. */
    enum KeyAction {
        DOWN,
        UP
    }
}
