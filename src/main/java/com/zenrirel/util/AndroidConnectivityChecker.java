/*
 * Allows publishing only while the system connectivity service reports an active network that is
 * connected. A missing service or no active network means no.
 */
package com.zenrirel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Allows publishing while the device has a connected network.
 */
public class AndroidConnectivityChecker implements PublishableChecker {
    private final Context context;

    public AndroidConnectivityChecker(Context context) {
        // Keeps the application context, so the checker does not hold a caller's Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean canPublish() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
