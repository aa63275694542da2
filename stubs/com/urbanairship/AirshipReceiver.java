// Stand-in for the Urban Airship SDK's AirshipReceiver (not served by any registry here): dispatches the stand-in's own broadcasts to the app's callbacks.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.urbanairship.push.PushMessage;

public abstract class AirshipReceiver extends BroadcastReceiver {
    public static final String ACTION_CHANNEL_CREATED = "com.urbanairship.CHANNEL_CREATED";
    public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.CHANNEL_UPDATED";
    public static final String ACTION_CHANNEL_FAILED = "com.urbanairship.CHANNEL_REGISTRATION_FAILED";
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.PUSH_RECEIVED";
    public static final String ACTION_NOTIFICATION_POSTED = "com.urbanairship.NOTIFICATION_POSTED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "com.urbanairship.NOTIFICATION_DISMISSED";
    public static final String EXTRA_CHANNEL_ID = "com.urbanairship.CHANNEL_ID";
    public static final String EXTRA_PUSH_BUNDLE = "com.urbanairship.PUSH_BUNDLE";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_POSTED = "com.urbanairship.NOTIFICATION_POSTED_FLAG";
    public static final String EXTRA_BUTTON_ID = "com.urbanairship.BUTTON_ID";

    /** Notification info: a() the push message, b() the notification id. */
    public static class b {
        private final PushMessage message;
        private final int notificationId;

        public b(PushMessage message, int notificationId) {
            this.message = message;
            this.notificationId = notificationId;
        }

        public PushMessage a() { return message; }

        public int b() { return notificationId; }
    }

    /** Action button info: a() the button id. */
    public static class a {
        private final String buttonId;

        public a(String buttonId) { this.buttonId = buttonId; }

        public String a() { return buttonId; }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
        Bundle pushBundle = intent.getBundleExtra(EXTRA_PUSH_BUNDLE);
        PushMessage message = new PushMessage(pushBundle == null ? new Bundle() : pushBundle);
        b info = new b(message, intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1));
        switch (intent.getAction()) {
            case ACTION_CHANNEL_CREATED: onChannelCreated(context, channelId); break;
            case ACTION_CHANNEL_UPDATED: onChannelUpdated(context, channelId); break;
            case ACTION_CHANNEL_FAILED: onChannelRegistrationFailed(context); break;
            case ACTION_PUSH_RECEIVED: onPushReceived(context, message, intent.getBooleanExtra(EXTRA_NOTIFICATION_POSTED, false)); break;
            case ACTION_NOTIFICATION_POSTED: onNotificationPosted(context, info); break;
            case ACTION_NOTIFICATION_OPENED:
                String button = intent.getStringExtra(EXTRA_BUTTON_ID);
                // The boolean that onNotificationOpened returns is dropped in this stub, while in
                // the Airship SDK a false return lets the SDK open the app's launcher activity
                // itself.
                if (button == null) onNotificationOpened(context, info);
                else onNotificationOpened(context, info, new a(button));
                break;
            case ACTION_NOTIFICATION_DISMISSED: onNotificationDismissed(context, info); break;
            default: break;
        }
    }

    protected void onChannelCreated(Context context, String channelId) { }

    protected void onChannelUpdated(Context context, String channelId) { }

    protected void onChannelRegistrationFailed(Context context) { }

    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) { }

    protected void onNotificationPosted(Context context, b notificationInfo) { }

    protected boolean onNotificationOpened(Context context, b notificationInfo) { return false; }

    protected boolean onNotificationOpened(Context context, b notificationInfo, a actionButtonInfo) { return false; }

    protected void onNotificationDismissed(Context context, b notificationInfo) { }
}
