/*
 * Contract for gathering VPN details from a Context and reporting connectivity.
 */
package app.prefs;

import android.content.Context;

public interface VpnInfoProvider {
    void fetchVPNInfo(Context context);
    boolean isConnected();
}
