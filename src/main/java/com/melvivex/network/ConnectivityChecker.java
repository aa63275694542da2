/*
 * Answers whether the device currently has a connected network, through one shared instance that
 * reads the app context from Utils and asks the platform ConnectivityManager.
 */
package com.melvivex.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker {
    public static final com.melvivex.network.ConnectivityChecker instance = new com.melvivex.network.ConnectivityChecker();

    private ConnectivityChecker() {
    }

    public final boolean isOnline() {
        Context context = Utils.Companion.getContext();
        ConnectivityManager connectivityManager = null;
        Object systemService;
        if (context != null) {
            systemService = context.getSystemService("connectivity");
        } else {
            systemService = null;
        }
        // The instanceof test also rejects a null service, so a missing context and a missing or
        // unexpected service both end in the null check below.
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        }
        // No context or no connectivity service means offline
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so only a non-null
        // network that reports connected counts as online.
        return networkInfo != null && networkInfo.isConnected();
    }
}
