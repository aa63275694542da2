// Stand-in for the Urban Airship SDK's FCM integration (not served by any registry here): hands tokens and messages to the local push manager.
package com.urbanairship.push.fcm;

import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

public final class AirshipFirebaseIntegration {
    private AirshipFirebaseIntegration() {}

    public static void processNewToken(Context context, String token) {
        UAirship.shared().getPushManager().onTokenChanged(token);
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        UAirship.shared().getPushManager().onPushReceived(new PushMessage(message.getData()));
    }
}
