/*
 * Handles geofence enter, check-in and exit events by recording the visit in app preferences and,
 * on enter and exit, sending a breach message through InStoreUtils. An enter event may also post a
 * store-mode notification, but only after passing two gates. shouldProcessNotification requires
 * the feature on, the EULA accepted, the app not resumed and more than a minute since the last
 * entry. sentNotification then allows at most two notifications before blocking for a configured
 * interval. The counter, block date, click flag and entry time all live in the shared preferences,
 * so they persist even though getController builds a new controller on every call.
 */
package com.melvivex.mcommerce.opal.notifications.geofence;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import geofence.GeofenceEvent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.InStoreUtils;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.StoreModeActivity;
import com.melvivex.mcommerce.opal.signal.SignalUtil;

import java.util.Calendar;

/**
 * class for processing geofence events.
 */
public class GeofenceEventController implements IGeofenceEventController {

	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Default block interval compared with UtilityMethods.getDayDifference, used when the
	 * configured value is empty or not a number.
	 */
	private static final int BLOCK_INTERVAL = 90;

	/**
	 * Minimum gap in milliseconds (60000 = one minute) between processed entry events.
	 */
	private final long mTimediff = 60000;

	private Context mContext;

	private GeofenceEventController(Context context) {
		mContext = context;
	}

	/**
	 * @param context context used to build and send notifications.
	 * @return {@link IGeofenceEventController} valid controller to
	 *         receive geofence events.
	 * 
	 */
	public static IGeofenceEventController getController(Context context) {
		return new GeofenceEventController(context);
	}

	/**
	 * The visited location is stored and the breach message sent whether or not a notification is
	 * posted.
	 */
	@Override
	public void onEnterPlace(GeofenceEvent placeName, Location placeLocation) {
		Logger.debug(TAG, "onEnterPlace for " + placeName);

		if (shouldProcessNotification()) {
			// Stored before the count checks, so a second entry within a minute is skipped even
			// when this one ends up posting nothing.
			MelvivexPhoneApplication.getInstance().getMelvivexPref().setPreviousNotificationEntryTime(System.currentTimeMillis());
			String msgFromConfig = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getInStoreNotifMsg();
			// The configured message wins; a null or empty value falls back to the string
			// resource.
			String message = !TextUtils.isEmpty(msgFromConfig) ? msgFromConfig : mContext.getString(R.string.instore_entry_notification_message);
			int notificationCount = MelvivexPhoneApplication.getInstance().getMelvivexPref().getInstoreNotificationCount();
			sentNotification(notificationCount, mContext, message, mContext.getResources().getString(R.string.push_notification_title));
		}
		// Set GeoFence visited location.
		MelvivexPhoneApplication.getInstance().getMelvivexPref().setGeofenceNotification(true, placeLocation);
		InStoreUtils.sendGeofenceBreachMessage(mContext, true);
	}

	@Override
	public void onCheckInPlace(String placeName, Location placeLocation) {
		Logger.debug(TAG, "handleCheckInEvent: CheckIn for: " + placeLocation);
		// Set GeoFence visited location.
		MelvivexPhoneApplication.getInstance().getMelvivexPref().setGeofenceNotification(true, placeLocation);
	}

	@Override
	public void onExitPlace(String placeName, Location placeLocation) {
		Logger.debug(TAG, "onExitPlace for " + placeName);
		// Set GeoFence left location.
		MelvivexPhoneApplication.getInstance().getMelvivexPref().setGeofenceNotification(false, null);

		// Clears the flag that sendInStoreNotification sets when it posts.
		MelvivexPhoneApplication.getInstance().getMelvivexPref().setIsNotify(false);
		InStoreUtils.sendGeofenceBreachMessage(mContext, false);
	}

	private boolean shouldProcessNotification() {
		long currentTime = System.currentTimeMillis();
		boolean isRightTime = false;
		// The comparison is strict: an entry 30000 ms after the stored time is skipped, and one
		// 61000 ms after it is processed.
		if (currentTime - MelvivexPhoneApplication.getInstance().getMelvivexPref().getPreviousNotificationEntryTime() > mTimediff) {
			isRightTime = true;
		}
		// All four conditions must hold; no notification is posted while isAppResumed reports
		// true.
		if (MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().isFeatureInStoreEnabled()
				&& MelvivexPhoneApplication.getInstance().getMelvivexPref().isEulaAccepted() && !MelvivexPhoneApplication.getInstance().isAppResumed()
				&& isRightTime) {
			return true;
		} else {
			return false;
		}

	}

	private void sendTestNotification(Context context, String message, String title) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		wakeLock.acquire();
		Notification.Builder mNotifyBuilder;
		mNotifyBuilder = new Notification.Builder(context).setSmallIcon(R.drawable.notification_icon).setContentTitle(title)
				.setContentText(message).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(false);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(0, mNotifyBuilder.build());
		wakeLock.release();

	}

	/**
	 * Builds a notification that opens StoreModeActivity above its parent activities, with the
	 * extra isInstoreNotificationClicked set to true.
	 */
	private void sendInStoreNotification(Context context, String message, String title) {
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(context, StoreModeActivity.class);
		// Brings an existing StoreModeActivity instance to the front rather than stacking a new
		// one above it.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		resultIntent.putExtra("isInstoreNotificationClicked", true);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(StoreModeActivity.class);
		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so the new
		// extras take effect.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

		Notification.Builder mNotifyBuilder;
		mNotifyBuilder = new Notification.Builder(context).setSmallIcon(R.drawable.notification_icon).setContentTitle(title)
				.setContentText(message).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
				.setStyle(new Notification.BigTextStyle().bigText(message)).setContentIntent(resultPendingIntent);

		// The fixed id 6006 makes each new in-store notification replace the one already shown.
		NotificationManager nM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unique code for in store notification.
		nM.notify(6006, mNotifyBuilder.build());
		MelvivexPhoneApplication.getInstance().getMelvivexPref().setIsNotify(true);
		SignalUtil.sendOtherNotificationDataToSignal("Geofence Breach", null);
	}

	/**
	 * Returns true when no block date is stored (0) or when more time has passed than the block
	 * interval. For example, with a config value of "30", a difference of 30 returns false and 31
	 * returns true; a value such as "abc" keeps 90.
	 */
	private boolean shouldFireNotification() {
		long previousNotificationDate = MelvivexPhoneApplication.getInstance().getMelvivexPref().getInstoreNotificationBlockDate();

		if (previousNotificationDate != 0) {
			int timeDiff = UtilityMethods.getDayDifference(previousNotificationDate);
			int timeDiffFromConfig = BLOCK_INTERVAL;
			if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getInstoreNotificationBlockInterval())) {
				try {
					timeDiffFromConfig = Integer.parseInt(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
							.getInstoreNotificationBlockInterval());
				} catch (NumberFormatException ex) {
					Logger.error("shouldNotificationFire", " Exception is " + ex);
				}

			}

			if (timeDiff <= timeDiffFromConfig) {
				return false;
			}
		}
		return true;
	}

	private void sentNotification(int count, Context context, String message, String title) {
		// count becomes the stored count plus one, the number this notification would have.
		count++;
		Logger.error("Geofence Notification", "notification count " + count);
		Logger.error("Geofence Notification", "notification time flag " + shouldFireNotification());
		Logger.error("Geofence Notification", "notification click status "
				+ MelvivexPhoneApplication.getInstance().getMelvivexPref().isNotificationClicked());
		// Trace: stored 0 gives count 1, and with no block date it fires. Stored 1 gives count 2,
		// which fires and sets the block date. Stored 2 gives count 3, which falls to the reset
		// branch and fires only once the block interval has passed.
		if (count <= 2 && (shouldFireNotification() || !MelvivexPhoneApplication.getInstance().getMelvivexPref().isNotificationClicked())) {
			sendInStoreNotification(context, message, title);
			Logger.error("NOTIFICATION", "Fire the notification");
			MelvivexPhoneApplication.getInstance().getMelvivexPref().putInstoreNotificationCount(count);
			// After a post the click flag is true, so a later pass with count 1 or 2 fires only if
			// shouldFireNotification agrees or the flag reads false again.
			MelvivexPhoneApplication.getInstance().getMelvivexPref().setNotificationClickStatus(true);
			// Reaching the second notification starts the block period.
			if (count == 2) {
				MelvivexPhoneApplication.getInstance().getMelvivexPref().putInstoreNotificationBlockDate(Calendar.getInstance().getTimeInMillis());
				Logger.error("NOTIFICATION", "notification block date set " + Calendar.getInstance().getTimeInMillis());
			}
		} else if (count > 2 && shouldFireNotification()) {
			// reset the counter
			Logger.error("NOTIFICATION", "notification reset the first notification.");
			sendInStoreNotification(context, message, title);

			// Reset to 1 rather than 0, because this post is itself the first of a new round; the
			// block date is renewed as well.
			MelvivexPhoneApplication.getInstance().getMelvivexPref().putInstoreNotificationCount(1);
			MelvivexPhoneApplication.getInstance().getMelvivexPref().putInstoreNotificationBlockDate(Calendar.getInstance().getTimeInMillis());
		}

	}

}
