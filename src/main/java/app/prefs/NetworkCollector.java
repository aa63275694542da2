/*
 * Abstract base for VPN info providers that keeps a registration flag and looks up the system
 * ConnectivityManager by a service name set once in the static initializer.
 */
package app.prefs;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

/**
 * This class implements VpnInfoProvider.
 */
public abstract class NetworkCollector implements VpnInfoProvider {

    protected boolean registered = false;

    static String serviceName;


    static {
        initStrings(false);
    }

    public static void initStrings(boolean keepLocals005) {
        serviceName = "";
        serviceName = YBvUkc.xXYjpf(serviceName, 263);
    }

    public ConnectivityManager getConnectivityManager(Context context) {
        Object manager = context.getSystemService(serviceName.intern());
        if (manager instanceof ConnectivityManager) {
            return (ConnectivityManager) manager;
        }
        // Returns null when the lookup gives no object or an object of another type, so callers
        // must check before use.
        return null;
    }

}
