/*
 * Provides static helpers that route push notifications into the wallet screen. They map an item
 * type to a wallet tab and start HomeActivity with a wallet deep link. They can also send a local
 * broadcast carrying the tab and item id, opening the wallet first if needed. Other helpers build
 * a notification URI and action name, launch the dummy activity, and create a system notification.
 */
package com.melvivex.mcommerce.opal.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.framework.view.listner.SlidingListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;
import com.melvivex.mcommerce.opal.notifications.view.NotificationDummyActivity;
import com.melvivex.mcommerce.opal.wallet.util.Constants;

public class NotificationUtil {
	
	private final static String TAG = NotificationUtil.class.getSimpleName();
	
	public final static String NOTIFICATION_SIGN_IN_SUCCESS_MESSAGE = "MFP Notification Submit Login form status ChallengeHandler onSuccess called for device token info ";
    public final static String NOTIFICATION_SIGN_OUT_SUCCESS_MESSAGE = "MFP Notification WLClient Logout status onSuccess called for device token info ";
    public final static String NOTIFICATION_SIGN_IN_INFO= "With Sign In Status ";
    public final static String NOTIFICATION_REGISTRATION_MESSAGE = "MFP Notification set device Token with token info ";
	
	
	/**
	 * The match ignores case: "kc" maps to the cash tab and "offer" to the offers tab, while any
	 * other value, including null, maps to the rewards tab.
	 */
	public static int getWalletOfferTypePosition(String offerType) {

		int tabPosition;
		if (offerType!= null&& offerType.equalsIgnoreCase("kc")) {

			tabPosition = Constants.POSITION_OF_CASH_TAB_IN_WALLET;

		} else if (offerType!= null &&offerType.equalsIgnoreCase("offer")) {

			tabPosition = Constants.POSITION_OF_OFFERS_TAB_IN_WALLET;

		} else {

			tabPosition = Constants.POSITION_OF_REWARD_TAB_IN_WALLET;
		}

		return tabPosition;
	}
	
	public static void initWalletDeepLinking(Activity context, NotificationVo notificationVo) {

		Logger.debug(TAG, "## initWalletDeepLinking (notificationVo) : " + notificationVo + " ##");
		if(null != context) {

			Intent mIntent = new Intent(context, HomeActivity.class);
			// Copies the calling activity's intent data so HomeActivity receives the same URI that
			// started the caller.
			mIntent.setData(((Activity)context).getIntent().getData());
			mIntent.putExtra("open_screen_key", "deeplink_wallet");
			mIntent.putExtra("notification_object", notificationVo);
			context.startActivity(mIntent);
		}
	}
	
	/**
	 * Returns true whenever the activity is a HomeActivity, even when the broadcast is only
	 * scheduled; false tells the caller nothing was sent.
	 */
	public static boolean sendBroadcastIfHomeActivity(final Activity  activity,  final NotificationVo notificationVo) {
		
		boolean isHandled = false; 
		
		if(activity instanceof HomeActivity ) {
			isHandled = true;
			// When a wallet screen is already showing, the broadcast goes out at once.
			if(((HomeActivity)activity).getFragmentOnScreen() == FragmentOnScreen.WALLET || 
					((HomeActivity)activity).getFragmentOnScreen() == FragmentOnScreen.WALLET_DEEPLINK) {
				
				
				sendNotificationBroadcast(activity, notificationVo);
			}else {
				((HomeActivity)activity).attachMyMelvivexWalletScreen(null);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						sendNotificationBroadcast(activity, notificationVo);
					}
				}, 1000);

			}
		}
		
		return isHandled;
	}
	
	public static void sendNotificationBroadcast(final Activity activity,  final NotificationVo notificationVo) {
		
		Logger.debug(TAG, "## sendNotificationBroadcast (notificationVo) : " + notificationVo + " ##");

		Context context= activity;
		if(null != notificationVo) {

			// The hamburger slider is hidden first so the wallet content is not covered when the
			// broadcast is handled.
			closeHumbrugerIfOpened(activity);

			// The "signin_page" action is sent through LocalBroadcastManager, so only receivers in
			// this app see it; the tab comes from the item type and the item id is passed through.
			Intent signinPageIntent = new Intent("signin_page");
			signinPageIntent.putExtra("createwallet", "createwallet");
			signinPageIntent.putExtra("position", getWalletOfferTypePosition(notificationVo.getItemType()));
			signinPageIntent.putExtra("notification_item_id", notificationVo.getItemId());

			LocalBroadcastManager.getInstance(context).sendBroadcast(signinPageIntent);
		}
	}
	
	public static Uri createNotificationURI(NotificationVo notification) {
		
		return Uri.parse(notification.getURI() + "?" + notification.getItemType() + "=" + notification.getItemId());
	}
	
	
	public static String getNotificationIntent() {

		// The action is the app package name, a dot, the app name and ".NOTIFICATION".
		return MelvivexPhoneApplication.getAppPackageName() + "." + MelvivexPhoneApplication.getAppName()
				+ ".NOTIFICATION";
	}
	
	private static void closeHumbrugerIfOpened(Activity currActivity) {

		if (currActivity instanceof SlidingListener) {

			if (((SlidingListener) currActivity).isIsHamburgerVisible()) {

				((SlidingListener) currActivity).hideSlider();

			}
		}
	}
	
	public static void launchDummyActivity(NotificationVo notificationVo) {

		// A null current activity makes the Intent constructor throw NullPointerException, because
		// the activity is needed to resolve the package.
		Activity currentActivity = MelvivexPhoneApplication.getInstance().getCurrentActivity();
		Intent intent = new Intent(currentActivity, NotificationDummyActivity.class);
		intent.setAction("notification_show");
		intent.putExtra("notification_object", notificationVo);
		// NEW_TASK together with CLEAR_TASK discards the existing task, so the dummy activity
		// starts as the root of a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		currentActivity.startActivity(intent);

	}
	
	public static Notification createNotification(String alert,Context context, PendingIntent pIntent) {
		Notification notify = null;

		// The title is always the app name and the text is the alert; auto-cancel removes the
		// notification once the user taps it and pIntent fires.
		notify = new Notification.Builder(context)
		.setContentTitle(context.getString(R.string.app_name)).setContentText(alert)
				.setSmallIcon(R.drawable.icon).setContentIntent(pIntent).setAutoCancel(true).build();
		return notify;
	}
	
	
}
