/*
 * Switches the app's geofence monitoring between two location SDKs, based on the store
 * notification provider named in the app configuration. manageGeoFencing reads that name and picks
 * a branch. The start path switches off the competing SDK before enabling the chosen one. The stop
 * path disables both. For Gimbal, a listener service is also started or stopped and place
 * monitoring is toggled. This class keeps no state of its own; it acts on the SDK singletons and
 * the application context.
 */
package com.melvivex.mcommerce.opal.notifications.geofence;

import android.content.Intent;
import android.text.TextUtils;

import com.digby.localpoint.sdk.core.impl.LPLocalpointService;
import com.ralrelix.android.Gimbal;
import com.ralrelix.android.PlaceManager;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.notifications.geofence.service.GimbalGeoEventsListenerService;

public class GeofenceManager {

	private final static String TAG = GeofenceManager.class.getSimpleName();

	private static GeofenceManager mInstance;

	private GeofenceManager() {
	}

	/**
	 * Entry point for accessing single instance of this class.
	 * 
	 * @return instance of this class.
	 */
	public static GeofenceManager getInstance() {
		if (mInstance == null) {
			mInstance = new GeofenceManager();
		}
		return mInstance;
	}

	/**
	 * Start or stop the lower level geofence monitor depending on whether
	 * GeoFense is enabled or disabled.
	 */
	public void manageGeoFencing() {
		String geoFenceServiceName = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
				.getStoreNotificationServiceProvider();
		// A null or empty name, or the provider "StoreNotificationServiceNone" in any letter case,
		// stops both SDKs.
		if (!TextUtils.isEmpty(geoFenceServiceName)
				&& !geoFenceServiceName.equalsIgnoreCase("StoreNotificationServiceNone")) {
			Logger.debug(TAG, "Starting GeoFencing...");
			startGeoFencing(geoFenceServiceName);
		} else {
			Logger.debug(TAG, "Stopping GeoFencing..");
			stopGeoFencing();
		}
	}

	private void startGeoFencing(String geoFenceService) {
		// Names are compared ignoring case. A name that passed the check in manageGeoFencing but
		// matches neither provider, such as "StoreNotificationServiceFoo", falls to the else
		// branch and stops both.
		if (geoFenceService.equalsIgnoreCase("StoreNotificationServiceGimbal")) {
			// The other provider is turned off first, so switching the configuration from Digby to
			// Gimbal stops Digby before Gimbal starts.
			disableDigby();
			enableGimbal();
		} else if (geoFenceService.equalsIgnoreCase("StoreNotificationServiceDigby")) {
			disableGimbal();
			enableDigby();
		} else {
			stopGeoFencing();
		}
	}

	private void stopGeoFencing() {
		disableDigby();
		disableGimbal();
	}

	private void disableDigby() {
		Logger.debug(TAG, "Digby has been disabled");
		LPLocalpointService service = LPLocalpointService.getInstance(MelvivexPhoneApplication.getContext());
		service.stop();
	}

	private void enableDigby() {
		Logger.debug(TAG, "Digby GeoFence service is started");
		LPLocalpointService service = LPLocalpointService.getInstance(MelvivexPhoneApplication.getContext());
		service.start();
	}

	private void enableGimbal() {
		Logger.debug(TAG, "Gimbal GeoFence service is started");
		Gimbal.setApiKey(MelvivexPhoneApplication.getInstance(), MelvivexPhoneApplication.getContext().getString(R.string.key_gimbal_api));
		MelvivexPhoneApplication.getContext().startService(
				new Intent(MelvivexPhoneApplication.getContext(), GimbalGeoEventsListenerService.class));
		// Monitoring starts only when it is not already running, so repeated calls to
		// manageGeoFencing leave it running as it is.
		if (!PlaceManager.getInstance().isMonitoring()) {
			PlaceManager.getInstance().startMonitoring();
		}
	}

	private void disableGimbal() {
		Logger.debug(TAG, "Gimbal GeoFence service is disabled");
		// The API key is set on this stop path as well, just as in enableGimbal, before
		// PlaceManager is queried.
		Gimbal.setApiKey(MelvivexPhoneApplication.getInstance(), MelvivexPhoneApplication.getContext().getString(R.string.key_gimbal_api));
		MelvivexPhoneApplication.getContext().stopService(
				new Intent(MelvivexPhoneApplication.getContext(), GimbalGeoEventsListenerService.class));
		if (PlaceManager.getInstance().isMonitoring()) {
			PlaceManager.getInstance().stopMonitoring();
		}
	}

}
