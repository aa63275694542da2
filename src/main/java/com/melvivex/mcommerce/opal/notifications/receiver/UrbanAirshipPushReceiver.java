/*
 * Logs Airship channel and notification events and reacts to two cases. A push with no alert whose
 * requestType extra equals ipAddress, ignoring case, is passed to IpAddressRequestHandler. When a
 * notification body or one of its action buttons is opened, the open is tracked and
 * isNotificationHandledForDeepLink may start DeepLinkingActivity. Its result becomes the open
 * handler's result, which is true only when that activity was started.
 */
package com.melvivex.mcommerce.opal.notifications.receiver;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.deeplink.ui.DeepLinkingActivity;
import com.melvivex.mcommerce.opal.tracking.PushMessageTracker;
import com.melvivex.mcommerce.opal.notifications.handler.IpAddressRequestHandler;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

public class UrbanAirshipPushReceiver extends AirshipReceiver {

	private static final String TAG = UrbanAirshipPushReceiver.class.getSimpleName();

	@Override
	protected void onChannelCreated(@NonNull Context context, @NonNull String channelId) {
		Logger.log(TAG,"Channel created. Channel Id:" + channelId + ".");
	}

	@Override
	protected void onChannelUpdated(@NonNull Context context, @NonNull String channelId) {
		Logger.log(TAG,"Channel updated. Channel Id:" + channelId + ".");
	}

	@Override
	protected void onChannelRegistrationFailed(@NonNull Context context) {
		Logger.log(TAG,"Channel registration failed.");
	}

	@Override
	protected void onPushReceived(@NonNull Context context, @NonNull PushMessage message, boolean notificationPosted) {
		Logger.log(TAG,"Received push message. Alert: " + message.getAlert() + ". posted notification: " + notificationPosted + "request type == " + message.getPushBundle().containsKey("requestType")+ " request data == " + message.getPushBundle().getString("requestType") );
		//ipAddress is a special push type without an alert that is handled separately.
		if (TextUtils.isEmpty(message.getAlert()) &&
				message.getPushBundle().containsKey("requestType") &&
				message.getPushBundle().getString("requestType").equalsIgnoreCase("ipAddress")) {
			// The containsKey test runs before getString, so a push without a requestType extra is
			// skipped rather than calling equalsIgnoreCase on a missing value.
			IpAddressRequestHandler.handleRequest();
		}

	}

	@Override
	protected void onNotificationPosted(@NonNull Context context, @NonNull AirshipReceiver.b notificationInfo) {
		Logger.log(TAG,"Notification posted. Alert: " + notificationInfo.a().getAlert() + ". NotificationId: " + notificationInfo.b());
	}

	@Override
	protected boolean onNotificationOpened(@NonNull Context context, @NonNull AirshipReceiver.b notificationInfo) {
		Logger.log(TAG,"Notification opened. Alert: " + notificationInfo.a().getAlert() + ". NotificationId: " + notificationInfo.b());
		// Tracking runs before the deep link check, so the open is recorded whether or not an
		// activity is started.
		PushMessageTracker.trackNotificationOpened(notificationInfo.a());//track the opened push message.
		// Both open handlers share this path, so a body tap and an action button tap are deep
		// linked in the same way.
		return isNotificationHandledForDeepLink(context,notificationInfo) ;
	}

	@Override
	protected boolean onNotificationOpened(@NonNull Context context, @NonNull AirshipReceiver.b notificationInfo, @NonNull AirshipReceiver.a actionButtonInfo) {
		Logger.log(TAG,"Notification action button opened. Button ID: " + actionButtonInfo.a() + ". NotificationId: " + notificationInfo.b());
		PushMessageTracker.trackNotificationOpened(notificationInfo.a());//track the opened push message.
		return isNotificationHandledForDeepLink(context,notificationInfo) ;
	}

	@Override
	protected void onNotificationDismissed(@NonNull Context context, @NonNull AirshipReceiver.b notificationInfo) {
		Logger.log(TAG,"Notification dismissed. Alert: " + notificationInfo.a().getAlert() + ". Notification ID: " + notificationInfo.b());
	}

	/**
	 * check notification has the deeplinking enabled.
	 * if enabled start activity which handle the link
	 */
    private boolean isNotificationHandledForDeepLink(@NonNull Context context, @NonNull AirshipReceiver.b notificationInfo) {
		// The chain is ordered so that getInstance, getConfigurationUtils and getConfiguration are
		// each null-checked before the next call. Any failed check, or a missing ^d action,
		// returns false without starting anything.
		if(notificationInfo.a().getActions().size() > 0 &&
				notificationInfo.a().getActions().containsKey("^d") &&
				MelvivexPhoneApplication.getInstance() != null &&
				MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null &&
				MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration() != null &&
				MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().isNotificationDeeplinkEnabled() &&
				notificationInfo.a().getActions().get("^d") != null  ) {
			String url = notificationInfo.a().getActions().get("^d").toString();
			// An empty URL string falls through to return false.
			if(!TextUtils.isEmpty(url)) {
				//url may have "\" slash, so removing
				url = url.replace("\\", "");
				Intent deepLinkIntent = new Intent(context, DeepLinkingActivity.class);
				deepLinkIntent.putExtra("key_url_ua_deeplink", url);
				deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//allows to start activity from background.
				// The push bundle extras are added after the URL, and putExtras overwrites
				// matching keys, so a bundle entry named key_url_ua_deeplink would replace the
				// cleaned URL.
				deepLinkIntent.putExtras(notificationInfo.a().getPushBundle());
				context.startActivity(deepLinkIntent);
				return true;
			}
		}
		return  false;
	}
}
