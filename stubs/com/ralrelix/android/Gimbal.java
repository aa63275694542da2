// Stand-in for the Gimbal location SDK's Gimbal entry point (not served by any registry here): keeps the API key locally, registers with no server.
package com.ralrelix.android;

import android.app.Application;

public final class Gimbal {
    private static volatile String apiKey;

    private Gimbal() {}

    public static void setApiKey(Application application, String key) { apiKey = key; }
}
