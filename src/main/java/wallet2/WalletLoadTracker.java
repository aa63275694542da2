package wallet2;

import java.util.HashSet;
import java.util.Set;

/**
 * Wallet load tracking: remembers which wallet loads are in progress and whether the last
 * response was a refresh (not from cache). It keeps this in memory only and sends nothing
 * anywhere. The wallet screen only processes responses while it is enabled.
 */
public final class WalletLoadTracker {

    private static final WalletLoadTracker INSTANCE = new WalletLoadTracker();

    private final Set<String> started = new HashSet<>();
    private boolean refreshed;

    private WalletLoadTracker() {
    }

    public static WalletLoadTracker getInstance() {
        return INSTANCE;
    }

    /** Tracking is always on in this build. */
    public boolean isEnabled() {
        return true;
    }

    public synchronized void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    /** Marks the named wallet load as started. */
    public synchronized void trackEvent(String name) {
        started.add(name);
    }

    /** Forgets the named wallet load. */
    public synchronized void reset(String name) {
        started.remove(name);
    }
}
