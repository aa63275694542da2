/*
 * Handles store geofence callbacks by saving the in-store state in the application's preference
 * helper, broadcasting that state through InStoreUtils, and sending coordinates to the server log.
 * Instances are built only through the static create factory, which keeps the given Context for
 * the broadcasts. Check-in and enter both set the notification flag with the location. Exit clears
 * the flag and the notify setting before broadcasting.
 */
package app.geofence;

import android.content.Context;
import android.location.Location;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils;
import com.melvivex.mcommerce.opal.common.util.InStoreUtils;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.notifications.geofence.IGeofenceEventController;

import geofence.GeofenceEvent;
import session.SessionManager;

public class StoreGeofenceController implements IGeofenceEventController
{
	private Context context;
	private final String logTag = getClass().getSimpleName();
	/**
	 * 60 * 1000 = 60,000 ms, which is one minute.
	 */
	private final long checkInIntervalMs = 60 * 1000;

	private StoreGeofenceController(Context context)
	{
		this.context = context;
	}

	public static IGeofenceEventController create(Context context)
	{
		return new StoreGeofenceController(context);
	}

	@Override
	public void onCheckInPlace(String placeName,Location location)
	{
		AppLogger.logDebug(logTag, "handleCheckInEvent: CheckIn for: " +location);
		// Check-in only stores the flag and location. Unlike onEnterPlace, it sends no broadcast
		// and does no server logging.
		MelvivexPhoneApplication.getInstance().getPreferenceHelper().setGeofenceNotification(true,location);
	}

	@Override
	public void onEnterPlace(GeofenceEvent storeDetails, Location location)
	{
		AppLogger.logDebug("FreeShip_Geofence","onEnterPlace: START - storeDetails=" + (storeDetails != null ? storeDetails.getDetails() : "null") + ", location=" + (location != null ? "present" : "null"));

		// A null storeDetails is replaced by an empty GeofenceEvent so getName below does not
		// throw. placeName may then be null.
		if(storeDetails == null){
			AppLogger.logDebug("FreeShip_Geofence","onEnterPlace: storeDetails is NULL - creating minimal StoreDetails");
			storeDetails = new GeofenceEvent();
		}
		String placeName = storeDetails.getName();
		// Server logging runs only if the preference helper already holds a geofence location.
		// This check happens before the write further down, so an entry with nothing stored yet is
		// not logged.
		if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper()!=null
				&& MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLocationFromGeofence() != null)
		{
			if(location != null){
				StringBuilder sb = new StringBuilder();
				if(placeName != null)
					sb.append("Enter PlaceName : "+placeName);
				// The parts are appended with no separators, so the segments run together in the
				// logged text.
				sb.append("Enter Place Lattitude : "+String.valueOf(location.getLatitude()));
				sb.append("Enter Place Longitude : "+String.valueOf(location.getLongitude()));
				ServerLogger.logInfo("on Geofence Enter Data : ", sb.toString());
			}
		}
		AppLogger.logDebug("FreeShip_Geofence","onEnterPlace: Before setGeofenceNotification");
		// This call does not null-check getInstance or getPreferenceHelper, unlike the guarded
		// block above.
		MelvivexPhoneApplication.getInstance().getPreferenceHelper().setGeofenceNotification(true,location);
		// Reads the flag back to confirm the write. A false result is only logged, and execution
		// continues either way.
		boolean breachFlag = MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken();
		AppLogger.logDebug("FreeShip_Geofence","onEnterPlace: After setGeofenceNotification - VERIFICATION: isGeoFenceBroken=" + breachFlag);

		if (!breachFlag) {
			AppLogger.logDebug("FreeShip_Geofence", "onEnterPlace: WARNING - Geofence breach flag NOT set after write! Possible race condition!");
		}

		AppLogger.logDebug("FreeShip_Geofence","onEnterPlace: Before broadcast");
		// Passing true marks entry. The broadcast is sent whatever the verification read returned.
		InStoreUtils.sendGeofenceBroadcast(context, true);
		AppLogger.logDebug("FreeShip_Geofence","onEnterPlace: COMPLETE - broadcast sent");
	}

	@Override
	public void onExitPlace(String placeName,Location location)
	{
		AppLogger.logDebug("FreeShip_Geofence","onExitPlace: START - placeName=" + (placeName != null ? placeName : "null") + ", location=" + (location != null ? "present" : "null"));

		AppLogger.logDebug("FreeShip_Geofence","onExitPlace: Clearing geofence state");
		// Exit stores a null location along with the false flag.
		MelvivexPhoneApplication.getInstance().getPreferenceHelper().setGeofenceNotification(false,null);
		MelvivexPhoneApplication.getInstance().getPreferenceHelper().setIsNotify(false);
		//exit of geofence, broadcast
		InStoreUtils.sendGeofenceBroadcast(context, false);
		AppLogger.logDebug("FreeShip_Geofence","onExitPlace: COMPLETE - exit broadcast sent");

		// The state clearing and broadcast above happen unconditionally. Exit logging additionally
		// requires an active session and the in-store messaging feature.
		SessionManager sessionManager = SessionManager.getSessionManager(MelvivexPhoneApplication.getContext());
		if(sessionManager.isSessionActive() && MelvivexPhoneApplication.getInstance() != null){
			if(ConfigurationUtils.safeGetConfig() != null && ConfigurationUtils.safeGetConfig().isFeatureInstoreMessagingEnabled()){
				if(location != null){
					StringBuilder sb = new StringBuilder();
					sb.append("Exit Place Lattitude : "+String.valueOf(location.getLatitude()));
					sb.append("Exit Place Longitude : "+String.valueOf(location.getLongitude()));
					// Here the place name comes after the coordinates, which is the reverse of the
					// order used on entry.
					if(placeName != null)
						sb.append("Exit PlaceName : "+placeName);
					ServerLogger.logInfo("on Geofence Exit Data : ", sb.toString());
				}
			}
		}
	}
}
