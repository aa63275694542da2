// Stand-in for the Urban Airship SDK's UAirship (not served by any registry here): one local instance holding channel, push, privacy and permission state; contacts no server.
package com.urbanairship;

import android.content.Context;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.permission.PermissionsManager;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static final Object LOCK = new Object();
    private static UAirship instance;

    public interface DeepLinkListener {
        boolean onDeepLink(String deepLink);
    }

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private volatile Context context;
    private volatile AirshipConfigOptions configOptions = AirshipConfigOptions.newBuilder().build();
    private final AirshipChannel channel = new AirshipChannel();
    private final PushManager pushManager = new PushManager(channel);
    private final PrivacyManager privacyManager = new PrivacyManager();
    private final PermissionsManager permissionsManager = new PermissionsManager();
    private final Analytics analytics = new Analytics();
    private volatile DeepLinkListener deepLinkListener;

    /** The one instance; made on first use when takeOff has not run. */
    public static UAirship shared() {
        synchronized (LOCK) {
            // Unlike the Airship SDK, whose shared() throws IllegalStateException when takeOff has
            // not been called, this stub quietly makes a fresh instance on the first call.
            if (instance == null) instance = new UAirship();
            return instance;
        }
    }

    public static void takeOff(Context context, AirshipConfigOptions options, OnReadyCallback callback) {
        UAirship airship = shared();
        airship.context = context == null ? null : context.getApplicationContext();
        // Each later takeOff here replaces the context and options again, whereas the Airship SDK
        // honours only its first takeOff call.
        if (options != null) airship.configOptions = options;
        if (callback != null) callback.onAirshipReady(airship);
    }

    public Context getApplicationContext() { return context; }

    public AirshipConfigOptions getAirshipConfigOptions() { return configOptions; }

    public AirshipChannel getChannel() { return channel; }

    public PushManager getPushManager() { return pushManager; }

    public PrivacyManager getPrivacyManager() { return privacyManager; }

    public PermissionsManager getPermissionsManager() { return permissionsManager; }

    public Analytics getAnalytics() { return analytics; }

    public void setDeepLinkListener(DeepLinkListener listener) { deepLinkListener = listener; }

    public DeepLinkListener getDeepLinkListener() { return deepLinkListener; }
}
