// Stand-in for the Urban Airship SDK's PushManager (not served by any registry here): keeps opt-in state, the push token and listeners in memory; no notification is sent.
package com.urbanairship.push;

import com.urbanairship.channel.AirshipChannel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private final AirshipChannel channel;
    private final NamedUser namedUser = new NamedUser();
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<PushTokenListener> tokenListeners = new CopyOnWriteArrayList<>();
    private volatile NotificationListener notificationListener;
    private volatile boolean pushEnabled = true;
    private volatile boolean userNotificationsEnabled;
    private volatile String pushToken;

    public PushManager(AirshipChannel channel) { this.channel = channel; }

    public boolean isPushEnabled() { return pushEnabled; }

    public void setPushEnabled(boolean enabled) { pushEnabled = enabled; }

    public boolean getUserNotificationsEnabled() { return userNotificationsEnabled; }

    public void setUserNotificationsEnabled(boolean enabled) { userNotificationsEnabled = enabled; }

    /** Opted in when push and user notifications are both on and a token is known. */
    public boolean isOptIn() { return pushEnabled && userNotificationsEnabled && pushToken != null; }

    public NamedUser getNamedUser() { return namedUser; }

    public String getPushToken() { return pushToken; }

    public void addPushListener(PushListener listener) { pushListeners.add(listener); }

    public void addPushTokenListener(PushTokenListener listener) { tokenListeners.add(listener); }

    public void setNotificationListener(NotificationListener listener) { notificationListener = listener; }

    /** A new token from the push provider: kept and passed to listeners; registers the channel. */
    public void onTokenChanged(String token) {
        pushToken = token;
        channel.getId();
        for (PushTokenListener l : tokenListeners) l.onPushTokenUpdated(token);
    }

    /** A received push: passed to listeners; the stand-in posts no notification. */
    public void onPushReceived(PushMessage message) {
        if (!pushEnabled) return;
        for (PushListener l : pushListeners) l.onPushReceived(message, false);
    }
}
