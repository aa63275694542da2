/*
 * Gathers the push SDK's four callback interfaces into one object that can be registered for each
 * of them. Every callback writes a single debug line under one tag and keeps no state.
 */
package airship

import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushTokenListener

/**
 * One listener for the push service's callbacks: received pushes, posted notifications, token
 * updates and channel creation. It only logs them.
 */
class AirshipListener : PushListener, PushTokenListener, NotificationListener, AirshipChannelListener {

    private val tag = "AirshipListener"

    /**
     * Only the posted flag is logged; the message content is not.
     */
    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        AppLogger.logDebug(tag, "Push received, notification posted: $notificationPosted")
    }

    /**
     * The token value itself is not written to the log.
     */
    override fun onPushTokenUpdated(token: String) {
        AppLogger.logDebug(tag, "Push token updated")
    }

    override fun onNotificationPosted(message: PushMessage, notificationId: Int) {
        AppLogger.logDebug(tag, "Notification posted: $notificationId")
    }

    /**
     * Logs the new channel id.
     */
    override fun onChannelCreated(channelId: String) {
        AppLogger.logDebug(tag, "Channel created: $channelId")
    }
}
