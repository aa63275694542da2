// Stand-in for the IBM Worklight client's WLDeviceAuthManager (not served by any registry here): a random device id made once and kept in SharedPreferences.
package com.worklight.common.security;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class WLDeviceAuthManager {
    private static final WLDeviceAuthManager INSTANCE = new WLDeviceAuthManager();
    private static final String PREFS = "wl_standin_device";
    private static final String KEY = "device_uuid";

    public static WLDeviceAuthManager getInstance() { return INSTANCE; }

    public synchronized String getDeviceUUID(Context context) {
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
