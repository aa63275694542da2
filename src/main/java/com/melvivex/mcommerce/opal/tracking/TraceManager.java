package com.melvivex.mcommerce.opal.tracking;

/**
 * Keeps the running trace of the shopper's current product selection as two counters
 * (selected items, changes); a screen starts it with getInstance() and views that change the
 * selection update it. Callers check hasInstance() first so that they never start one.
 */
public final class TraceManager {
    private static TraceManager instance;

    private int selectedCount;
    private int changeCount;

    private TraceManager() {
    }

    public static synchronized TraceManager getInstance() {
        if (instance == null) {
            instance = new TraceManager();
        }
        return instance;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    /** update(0, 0) clears the trace (e.g. when a selection is removed). */
    public synchronized void update(int selectedCount, int changeCount) {
        this.selectedCount = selectedCount;
        this.changeCount = changeCount;
    }
}
