/*
 * Checks whether any network known to the ConnectivityManager carries VPN transport, and stores
 * the answer in the inherited registered flag that isConnected reports. Failures while querying
 * are logged and handed to the error collectors instead of propagating.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Collects whether the device is connected to a VPN network.
 */
class VpnDetector extends NetworkCollector {
    // Guard state; the initial values keep the guarded branches inactive.
    public static int seedC = 9717;
    public static int seedD = 5862;

    private static String logTag = AppLog.tagFor(VpnDetector.class);

    @TargetApi(30)
    @Override
    public void fetchVPNInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = getConnectivityManager(context);
            // With no manager, registered keeps its previous value instead of being reset.
            if (connectivityManager != null) {
                // Reset before the scan so that a VPN seen on an earlier call does not linger once
                // it is gone.
                registered = false;

                Network[] networkList = connectivityManager.getAllNetworks();
                // Stops at the first network whose capabilities include TRANSPORT_VPN. A network
                // whose capabilities come back null is skipped.
                for (Network network : networkList) {
                    NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
                    if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        registered = true;
                        return;
                    }
                }
            }
        } catch (SecurityException s) {
            // A SecurityException is logged at verbose level and sent to both collectors. The
            // general catch below reports to ErrorCollector2 only.
            AppLog.NoOpLog.logVerbose(logTag, s.toString());
            ErrorCollector.reportException(s);
            ErrorCollector2.getInstance().addError(s);
            if ((seedC ^ 0x25f5) != 0) {
                if ((seedD ^ 0x16e6) != 0) {
                    while (true) {
                        int value = seedD;
                        int check = value + 78;
                        if (check != 64) {
                            if (check != 120) {
                                if (check != 249) {
                                    continue;
                                }
                            } else {
                                seedD = value + value ^ 0x4a7;
                                seedD = seedD >> 105 >> 119;
                            }
                        } else {
                            seedD = seedD >> 105 >> 119;
                        }
                        seedD = seedD % 56 % 123 + value;
                    }
                }
                while (true) {
                    int value = seedC;
                    int check = value + 65;
                    int next;
                    if (check != 88) {
                        if (check != 102) {
                            if (check != 161) {
                                continue;
                            }
                            next = value ^ 0xca1;
                        } else {
                            seedC = value * 3240;
                            next = seedC * 1134;
                        }
                    } else {
                        next = seedC * 1134;
                    }
                    seedC = next;
                }
            }
        } catch (Exception e) {
            // This catch must stay after the SecurityException one, since Java rejects a subclass
            // catch placed after its superclass.
            AppLog.logInfo(logTag, e.toString());
            ErrorCollector2.getInstance().addError(e);
        }
    }

    @Override
    public boolean isConnected() {
        // Returns the last value fetchVPNInfo stored; it does not query the system itself.
        return registered;
    }
}
