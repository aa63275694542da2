/*
 * Receives push messages as a lazily created singleton, parses the JSON properties and payload
 * with Gson, and dispatches the result. Offer and kc items are first reported to SignalUtil. Then,
 * if the initialized-in-splash flag is set, the notification goes to a dummy activity. Otherwise
 * it goes to the handler that HandlerFactory returns for its notification type.
 */
package com.melvivex.mcommerce.opal.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.value.CommonValues;
import com.melvivex.mcommerce.opal.notifications.handler.AbstractNotificationHandler;
import com.melvivex.mcommerce.opal.notifications.handler.HandlerFactory;
import com.melvivex.mcommerce.opal.signal.SignalUtil;

public class NotificationController extends BaseNotificationController{

	private final static String TAG = NotificationController.class.getSimpleName();

	private static NotificationController mInst = null;
	private Gson mGson = new Gson();
	private NotificationController(){
	}
	private Context context;

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}
	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static NotificationController getInst() {
		if(null == mInst) {
			mInst = new NotificationController();
		}
		return mInst;
	}

	@Override
	public void onMessage(String props, String payload) {
		Logger.debug(TAG, "## onMessage(payload) : " + payload + " ##");

		CommonValues commonValues= CommonValues.getInstance();
		// Messages are dropped when MFP notifications are disabled or when either the payload or
		// the properties string is null.
		if(commonValues.isMFPNotificationEnabled() && null != payload && null != props ) {
			// Gson returns null for empty JSON input, which handleNotification guards against
			// before using either object.
			NotificationVo notificationVo = mGson.fromJson(payload, NotificationVo.class);
			AlertVO alertVO = mGson.fromJson(props,AlertVO.class);
			handleNotification(notificationVo, alertVO);
		}
	}

	private void handleNotification(NotificationVo notificationVo, AlertVO alertVO) {

		if((null != notificationVo) && (null != alertVO)){

			// Type "promo" with item type "KC" is sent to signal because the match ignores case;
			// type "badgeCount", or item type "coupon", is not.
			if(!TextUtils.isEmpty(notificationVo.getNotificationType()) && !notificationVo.getNotificationType().equalsIgnoreCase("badgeCount")
					&& !TextUtils.isEmpty(notificationVo.getItemType()) && (notificationVo.getItemType().equalsIgnoreCase("offer") ||
							notificationVo.getItemType().equalsIgnoreCase("kc"))){

				SignalUtil.sendNotificationDataToSignal(notificationVo);
			}



			// While the flag is set, type-specific handlers are skipped and the dummy activity
			// shows the notification instead.
			if(isInitializedInSplash()){
				NotificationUtil.launchDummyActivity(notificationVo);
			}else{
				if(!TextUtils.isEmpty(notificationVo.getNotificationType())) {

					Logger.debug(TAG, "## notification type : " + notificationVo.getNotificationType() + " ##");

					AbstractNotificationHandler handler = HandlerFactory.createNotificationHandler(notificationVo.getNotificationType());
					// Types for which the factory returns no handler are silently ignored.
					if(null != handler) {

						Logger.debug(TAG, "## handleNotification : " + notificationVo + " ##");

						handler.handleNotification(notificationVo, alertVO);
					}
				}
			}
		}
	}
}
