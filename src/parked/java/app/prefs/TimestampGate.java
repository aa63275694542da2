package app.prefs;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-shot, clear-on-read flag that adds 0x800000L to the next value read
 * from NativeGatherer.getTamperCode.
 */
final class TimestampGate {

    private static AtomicBoolean actionEnabled = new AtomicBoolean(false);

    /**
     * Unlocks the gate so getTimestampWithFlag() sets the 0x800000L bit on its next read.
     *
     * @param dbAction true to open the gate; ignored otherwise
     */
    public static void dbAction(boolean dbAction) {
        if (dbAction) { actionEnabled.set(true); }
    }

    /**
     * Reads the tamper code, adding 0x800000L only if the gate is already open.
     * Closes the gate unconditionally, so a second call between unlocks always
     * returns the bare code.
     */
    static Long getTimestampWithFlag(int nonce) {
        long code = NativeGatherer.getInstance().getTamperCode(nonce);
        if (actionEnabled.get()) {
            code |= 0x800000L;
        }
        actionEnabled.set(false);
        return code;
    }

    private TimestampGate() {}

    public static int gateState = 8906;
}
