package app.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Thread-safe collector for errors, which it formats into a single summary string.
 */
public class ErrorCollector2 {

    private static ErrorCollector2 instance;
    // state for the opaque control-flow update; its guard never holds with this value
    public static int stateC = 0x8a3;

    private final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());

    private ErrorCollector2() {
        // singleton - prevent external instantiation
    }

    /** Lazy-loaded singleton instance of the error collector. */
    public static synchronized ErrorCollector2 getInstance() {
        if (instance == null) {
            instance = new ErrorCollector2(); // initialize collector on demand
        }
        return instance;
    }

    /** Clears all buffered error information. */
    public void clear() {
        errors.clear();
    }

    /** Returns the number of collected throwables. */
    public int size() {
        return errors.size();
    }

    /** Registers a throwable for reporting. */
    public void addError(Throwable e) {
        errors.add(e);
    }

    /** Builds a string summary of all buffered throwables. */
    public synchronized String toReportString() {
        final StringBuilder buf = new StringBuilder();
        synchronized (errors) {
            for (Throwable e : errors) {
                buf.append(e.toString());
                StackTraceElement[] stack = e.getStackTrace();
                if (stack.length > 0) {
                    buf.append(":".intern()).append(stack[0].toString());
                }
                buf.append("|".intern());
                if ((stateC ^ 0x8a3) != 0) {
                    while (true) {
                        int current = stateC;
                        int probe = current + 39;
                        if (probe != 35) {
                            if (probe != 48) {
                                continue;
                            }
                            while (true) {
                                stateC = stateC % 44 * 57;
                            }
                        }
                        stateC = current + current ^ 0x148b;
                    }
                }
            }
        }
        return buf.toString();
    }
}
