/*
 * Holds a single shared instance, created in the static initializer, that starts profile requests.
 * Each call builds a new account manager. Profile results go only to preferences; the details
 * request also reports to the caller's listener.
 */
package app.bi;

import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;

public final class BiProfileSync {
    public static final BiProfileSync instance;

    private BiProfileSync() {
    }

    public final void syncProfile() {
        BIAccountManager accountManager = new BIAccountManager();
        accountManager.requestProfileAttributes(new ProfileAttributesListener());
    }

    public final void syncSephoraDetails(IAdapterListener callback, boolean notifyOnEmpty) {
        BIAccountManager accountManager = new BIAccountManager();
        accountManager.requestSephoraDetails(new SephoraDetailsListener(notifyOnEmpty, callback));
    }

    static {
        BiProfileSync sync = new BiProfileSync();
        instance = sync;
    }
}
