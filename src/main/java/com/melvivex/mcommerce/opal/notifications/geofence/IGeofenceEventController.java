/*
 * Declares callbacks for geofence events. Entering a place takes the whole GeofenceEvent, while
 * exit and check-in take only a place ID; each also takes a Location.
 */
package com.melvivex.mcommerce.opal.notifications.geofence;

import android.location.Location;

import geofence.GeofenceEvent;

public interface IGeofenceEventController {
	void onEnterPlace(GeofenceEvent geofenceEvent, Location lc);

	void onExitPlace(String placeID, Location lc);

	void onCheckInPlace(String placeID, Location lc);
}
