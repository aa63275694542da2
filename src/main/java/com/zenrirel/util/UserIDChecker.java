package com.zenrirel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the tag-management SDK's own device id: a random id made on first use and stored on the
 * device; reset() forgets it (e.g. when the user opts out), so the next call makes a new one.
 */
public final class UserIDChecker {

    private static final String PREFS = "com.zenrirel.util.UserIDChecker";
    private static final String KEY_DEVICE_ID = "device_id";

    private UserIDChecker() {}

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static synchronized void reset(Context context) {
        prefs(context).edit().remove(KEY_DEVICE_ID).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
