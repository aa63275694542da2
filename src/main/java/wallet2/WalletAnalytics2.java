package wallet2;

import java.util.HashSet;
import java.util.Set;

/**
 * Wallet load tracking: remembers which wallet loads are in progress and whether the last
 * response was a refresh (not from cache). It keeps this in memory only and sends nothing
 * anywhere. The wallet screen only processes responses while it is enabled.
 */
public final class WalletAnalytics2 {

    private static final WalletAnalytics2 INSTANCE = new WalletAnalytics2();

    private final Set<String> started = new HashSet<>();
    private boolean refreshed;

    private WalletAnalytics2() {
    }

    public static WalletAnalytics2 getInstance() {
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
