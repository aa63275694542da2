/*
 * Detects whether the default network is a VPN by listening for Android network callbacks.
 * fetchVPNInfo gets the ConnectivityManager and clears mIsConnected. If the app holds the
 * permission named in permissionName, it registers the inner callback. onAvailable sets the flag
 * when the network reports TRANSPORT_VPN, and onLost clears it. isConnected then unregisters the
 * callback and returns the flag, so fetchVPNInfo must run first and the answer covers only
 * callbacks delivered in between.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

class VpnInfoCollector extends NetworkCollector {

    public static int phaseB = 7379;
    /**
     * Inner, non-static class, so its handlers can read the outer connectivityManager and write
     * mIsConnected.
     */
    @TargetApi(31)
    class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {

        public static int phaseD = 1979;
        public static int phaseC = 7682;
        @Override
        public void onAvailable(Network network) {

            super.onAvailable(network);

            // If the last fetchVPNInfo got no manager there is nothing to query, and the flag is
            // left unchanged.
            if (connectivityManager == null) {

                return;
            }

            try {

                NetworkCapabilities capabilities = connectivityManager.
                        getNetworkCapabilities(network);

                // A null capabilities result or a non-VPN network both leave the flag as it was,
                // so a true set by an earlier VPN network survives.
                if (capabilities != null) {

                    if (capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_VPN)) {

                        // are We over VPN ?
                        mIsConnected = true;
                    }
                }

            } catch (SecurityException se) {

                ErrorCollector.reportException(se);
                ErrorCollector2.getInstance().report(se);

                // counter updates, skipped while both counters keep their initial values
                if ((phaseD ^ 0x7bb) != 0) {
                    // 0x7bb is 1979 and 0x1e02 is 7682, the starting values of phaseD and phaseC,
                    // so with both unchanged the guarded block is skipped and the handler ends
                    // after reporting.
                    if ((phaseC ^ 0x1e02) != 0) {
                        int value;
                        do {
                            value = phaseC;
                        } while (value + 52 != 21);
                        while (true) {
                            phaseC = (phaseC + value >> 66) * 11;
                        }
                    }
                    int snapshot;
                    do {
                        snapshot = phaseD;
                    } while (snapshot + 39 != 98);
                    phaseD = snapshot % 49 * 90;
                }

            } catch (Exception ex) {

                AppLog.error(logTag, ex.toString());

                ErrorCollector2.getInstance().report(ex);
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // counter updates, skipped while the counter keeps its initial value
            if (phaseC <= 7681) {
                // phaseC starts at 7682, one above the bound 7681, so unless it has been lowered
                // the flag is cleared directly.
                while (true) {
                    int value = phaseC;
                    int valueKey = value + 13;
                    if (valueKey != 83) {
                        if (valueKey != 239) {
                            int next;
                            if (valueKey != 396) {
                                if (valueKey != 427) {
                                    continue;
                                }
                                next = (value % 99 ^ 0x1294) * 56;
                            } else {
                                next = value + value >> 27;
                            }
                            phaseC = next;
                            continue;
                        }
                    } else {
                        phaseC = (value ^ 0x1083) * 16 % 41;
                    }
                    while (true) {
                        phaseC = (phaseC ^ 0xb83) * 83;
                    }
                }
            }
            // Any lost network clears the flag, whether or not it was the VPN.
            mIsConnected = false;
        }

    }

    /**
     * A single callback object per collector, so fetchVPNInfo registers the very object that
     * isConnected unregisters.
     */
    private final VpnNetworkCallback networkCallback = new VpnNetworkCallback();
    private ConnectivityManager connectivityManager = null;

    private static String logTag;

    public static int phaseA = 6322;
    @Override
    @TargetApi(31)
    public void fetchVPNInfo(Context context) {

        try {

            // Kept in the field so the callback and isConnected use the same manager.
            connectivityManager = getConnectivityManager(context);

            if (connectivityManager == null) {

                return;
            }

            // Reset before registering, so a result from an earlier round is not carried over.
            mIsConnected = false;

            ReflectionProbe.PackageProbe packageProbe = new ReflectionProbe.PackageProbe(context);

            // Without the permission no callback is registered and the flag stays false; the
            // unregister in isConnected then throws and is caught there.
            if (packageProbe.hasPermission(permissionName.intern(),
                    context.getPackageName())) {

                connectivityManager.registerDefaultNetworkCallback(networkCallback);

            }

        }  catch (SecurityException se) {

            AppLog.Debug.error(logTag, se.toString());

            ErrorCollector.reportException(se);
            ErrorCollector2.getInstance().report(se);

            // counter updates, skipped while both counters keep their initial values
            if ((phaseB ^ 0x1cd3) != 0) {
                // 0x1cd3 is 7379 and 0x18b2 is 6322, the starting values of phaseB and phaseA, so
                // the guarded block is skipped while they are unchanged.
                if ((phaseA ^ 0x18b2) != 0) {
                    while (true) {
                        int value = phaseA;
                        int valueKey = value + 52;
                        if (valueKey != 71) {
                            if (valueKey != 82) {
                                if (valueKey != 278) {
                                    if (valueKey != 404) {
                                        continue;
                                    }
                                    phaseA = (value >> 85) % 25 * 20;
                                    continue;
                                }
                                while (true) {
                                    phaseA = phaseA % 100 + value ^ 0x8a3;
                                }
                            }
                            phaseA = (value >> 15) * 107 >> 110;
                        }
                        phaseA = (phaseA % 30 ^ 0x5f0) % 32;
                        break;
                    }
                }
                while (true) {
                    int value = phaseB;
                    int valueKey = value + 39;
                    if (valueKey != 9) {
                        if (valueKey != 15) {
                            if (valueKey != 158) {
                                if (valueKey != 302) {
                                    continue;
                                }
                                phaseB = value % 114 >> 43;
                                continue;
                            }
                            phaseB = value * 7313 % 39;
                            return;
                        }
                        while (true) {
                            phaseB = (phaseB ^ 0x1380) + value;
                            if (phaseA <= 6321) {
                                int counter;
                                do {
                                    counter = phaseA;
                                } while (counter + 78 != 15);
                                phaseA = (counter + counter ^ 0x114c) >> 100;
                            }
                        }
                    }
                    while (true) {
                        phaseB = (phaseB * 67 >> 94) % 3;
                    }
                }
            }

        } catch (Exception ex) {

            AppLog.error(logTag, ex.toString());

            ErrorCollector2.getInstance().report(ex);
        }
    }

    static String permissionName;
    static {
        // permissionName is set before logTag is; phaseA and phaseB, declared earlier in the
        // class, already hold their starting values.
        initStatics(false);
        logTag = AppLog.tagFor(VpnInfoCollector.class);
    }

    static void initStatics(boolean forceInit) {

        permissionName = YBvUkc.NXZzvb("", 128);
    }

    @TargetApi(31)
    @Override
    public boolean isConnected() {

        if (connectivityManager == null) {

            return false;
        }

        try {

            // Ends the listening round. A second isConnected without a new fetchVPNInfo tries to
            // unregister again and lands in the catch, still returning the last flag.
            connectivityManager.unregisterNetworkCallback(networkCallback);

        } catch (Exception ex) {

            AppLog.error(logTag, ex.toString());

            ErrorCollector2.getInstance().report(ex);
        }

        // Returned even when unregistering failed.
        return mIsConnected;
    }
}
