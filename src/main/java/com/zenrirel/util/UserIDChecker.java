package com.zenrirel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Keeps the tag-management SDK's own device id: a random id made on first use and stored on the
 * device; reset() forgets it (e.g. when the user opts out), so the next call makes a new one.
 */
public final class UserIDChecker implements PublishableChecker {

    private static final String PREFS = "com.zenrirel.util.UserIDChecker";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Clock clock;
    private final long readyAt;
    private volatile boolean idReady;

    /**
     * As a publish check: events wait until the device id has been looked up on the executor, or
     * until fallbackMillis have passed since this checker was made, whichever comes first.
     */
    public UserIDChecker(final Context context, Clock clock, ScheduledExecutorService executor, long fallbackMillis) {
        this.clock = clock;
        this.readyAt = clock.currentTimeMillis() + fallbackMillis;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                idReady = getDeviceId(context) != null;
            }
        });
    }

    @Override
    public boolean canPublish() {
        return idReady || clock.currentTimeMillis() >= readyAt;
    }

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
