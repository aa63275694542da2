// Stand-in for the Urban Airship SDK's notification listener (not served by any registry here).
package com.urbanairship.push;

public interface NotificationListener {
    void onNotificationPosted(PushMessage message, int notificationId);
}
