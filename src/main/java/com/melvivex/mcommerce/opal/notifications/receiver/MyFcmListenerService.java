/*
 * Receives Firebase Cloud Messaging callbacks and forwards new push tokens and incoming messages
 * to Airship's Firebase integration. Each callback also writes a debug line through AppLogger.
 */
package com.melvivex.mcommerce.opal.notifications.receiver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

public class MyFcmListenerService extends FirebaseMessagingService
{
    /**
     * Public and non-final, set to the simple class name for use as the log tag.
     */
    public static String logTag = MyFcmListenerService.class.getSimpleName();

    public MyFcmListenerService()
    {

    }

    @Override
    public void onNewToken( String token )
    {
        super.onNewToken( token );
        // The push token itself is not written to the log
        AppLogger.logDebug( logTag, "onSendError Tk: [redacted] " );
        // Airship is handed the application context rather than the service, together with the raw
        // token.
        AirshipFirebaseIntegration.processNewToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived( RemoteMessage message )
    {
        // The debug line includes the sender and the whole data payload map.
        AppLogger.logDebug( logTag, String.format("onMessageReceived From: %s Message: %s",
                        message.getFrom(), message.getData() ) );

        // Processing is synchronous, so the Airship work runs on this callback's thread before it
        // returns.
        AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), message);
    }

    @Override
    public void onSendError( String msgId, Exception exception )
    {
        super.onSendError( msgId, exception );
        AppLogger.logDebug( logTag, String.format("onSendError Error: %s Stacktrace: %s", msgId, exception) );
    }

}
