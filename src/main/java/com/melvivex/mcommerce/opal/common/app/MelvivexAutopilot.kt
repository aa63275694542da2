/*
 * Supplies Airship's configuration and finishes its setup once the SDK is ready. Airship first
 * calls createAirshipConfigOptions, which applies default properties and then sets explicit icons,
 * keys and URL rules on top. After takeoff, onAirshipReady turns off in-app automation and user
 * notifications, sets a fine-location permission delegate, and logs deep links and the FCM token.
 * It also registers one listener object for push, token, notification and channel events. The
 * companion object holds the log tag that FcmTokenListener shares and offers a helper for adding
 * channel tags.
 */
package com.melvivex.mcommerce.opal.common.app

import android.Manifest
import android.content.Context
import airship.AirshipListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.melvivex.mcommerce.opal.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.permission.Permission
import com.urbanairship.permission.SinglePermissionDelegate
import app.log.LogFacade

/**
 * Urban Airship Autopilot configuration
 *
 * Configuration:
 * - In production: Uses production app key and secret
 * - In development: Uses development app key and secret
 */
class MelvivexAutopilot : Autopilot() {
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        val optionsBuilder = AirshipConfigOptions.newBuilder()

        // Defaults are applied first so the explicit setters below override them. The same key and
        // secret are given for production and development, and the resource boolean picks which
        // set is used.
        optionsBuilder
            .applyDefaultProperties(context)

            .setInProduction(context.resources.getBoolean(R.bool.is_ua_production))

            .setNotificationIcon(R.drawable.notification_small_icon)
            .setNotificationLargeIcon(R.drawable.notification_icon)
            .setNotificationAccentColor(0)
            .setProductionAppKey(context.getString(R.string.key_ua_app))
            .setProductionAppSecret(context.getString(R.string.key_ua_app_secret))
            .setDevelopmentAppKey(context.getString(R.string.key_ua_app))
            .setDevelopmentAppSecret(context.getString(R.string.key_ua_app_secret))
        // The "*" entry allows every URL in the open-URL scope.
        optionsBuilder.setUrlAllowListScopeOpenUrl(arrayOf("*"))

        return optionsBuilder.build()
    }

    override fun onAirshipReady(airship: UAirship) {

        LogFacade.debug(tag, "Urban Airship is ready to take off")

        // Disable IN_APP_AUTOMATION feature
        UAirship.shared().privacyManager.disable(PrivacyManager.Feature.IN_APP_AUTOMATION)


        // Do not enable user notifications on app start
        UAirship.shared().pushManager.setUserNotificationsEnabled(false)

        // Use foreground location-only permission
        val locationPermissionDelegate: SinglePermissionDelegate =
            SinglePermissionDelegate(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location requests go through a delegate that asks only for ACCESS_FINE_LOCATION.
        UAirship.shared().getPermissionsManager()
            .setPermissionDelegate(Permission.LOCATION, locationPermissionDelegate)

        // Set the deep link listener
        airship.setDeepLinkListener { deepLink ->
            logDeepLink(deepLink)
        }

        // Log the current FCM token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener())

        // Listeners are added after the privacy and notification settings above have been applied.
        registerPushListeners(airship)

    }

    private fun registerPushListeners(uAirship: UAirship) {
        // A single instance receives push, push-token, notification and channel events.
        val airshipListener = AirshipListener()
        uAirship.getPushManager().addPushListener(airshipListener)
        uAirship.getPushManager().addPushTokenListener(airshipListener)
        uAirship.getPushManager().setNotificationListener(airshipListener)
        uAirship.getChannel().addChannelListener(airshipListener)
    }

    /**
     * FcmTokenListener logs the FCM token.
     */
    class FcmTokenListener : OnCompleteListener<String> {
        /**
         * A failed token fetch is logged at info level and returns without reading the result.
         */
        override fun onComplete(task: Task<String>) {
            if (!task.isSuccessful) {
                LogFacade.info(tag, "Failed to get FCM token.")
                return
            }
            LogFacade.debug(
                tag,
                String.format("FCM Token: %s", task.result)
            )
        }
    }

    companion object {
        /**
         * Helper method to add custom Airship tags
         */
        fun addAirshipTag(tag: String) {
            // apply commits the edit, so the tag is added to the tags already on the channel.
            UAirship.shared().channel.editTags().addTag(tag).apply()
        }

        /**
         * Logs deep links.
         */
        private fun logDeepLink(deepLink: String): Boolean {
            LogFacade.debug(
                tag,
                String.format("onDeepLink: %s", deepLink)
            )

            // Returning true tells Airship the deep link was handled, so its default handling does
            // not run.
            return true
        }

        /**
         * The tag names MelvivexPhoneApplication and is shared with FcmTokenListener.
         */
        private val tag: String = MelvivexPhoneApplication::class.java.simpleName
    }
}
