/*
 * Tells in-process listeners that the geofence or location-service state may have changed.
 * sendGeofenceBroadcast only forwards to sendGeofenceBreachMessage, which reads whether location
 * services are enabled at call time and sends a local broadcast carrying that flag and the
 * caller's geofence flag.
 */
package com.melvivex.mcommerce.opal.common.util

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper

abstract class InStoreUtils {

    companion object {
        @JvmStatic fun sendGeofenceBroadcast(context: Context, isGeofence: Boolean) = sendGeofenceBreachMessage(context, isGeofence)
        @JvmStatic
        fun sendGeofenceBreachMessage(context: Context, isGeofence: Boolean) {
            // Check location settings
            val locationService = GeoLocationHelper.isLocationServiceEnabled()           
            AppLogger.logDebug("FreeShip_Broadcast", "sendGeofenceBreachMessage: Broadcasting geofence state change - isGeofence=$isGeofence, isLocationEnabled=$locationService")

            // Receivers must register for this exact action string through LocalBroadcastManager,
            // and the broadcast stays inside the app process.
            val intent = Intent("GEOFENCE_BREACH_OR_LOCATION_SERVICE_CHANGED_EVENT")
            intent.putExtra("isGeofenceBreach", isGeofence)
            intent.putExtra("isLocationServiceEnabled", locationService)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            
            AppLogger.logDebug("FreeShip_Broadcast", "sendGeofenceBreachMessage: Broadcast sent")
        }
    }

}
