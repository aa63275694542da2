/*
 * Sets up Worklight push notifications and signs the device in and out of a push realm.
 * initNotifications runs only when Google Play services are available. If push registration is not
 * yet complete and MFP notifications are enabled, it creates the WLClient singleton and registers
 * this controller as the ready-to-subscribe and notification listener. It also stores the client
 * on the application and registers the realm's challenge handler when push is supported. login and
 * logout act only once registration is complete, the feature is enabled and the device
 * configuration check passes, and they log their results locally and to the server.
 */
package com.melvivex.mcommerce.opal.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.value.CommonValues;
import com.melvivex.mcommerce.opal.notifications.challange.NotificationChallengeHandler;
import com.worklight.common.security.WLDeviceAuthManager;
import com.worklight.wlclient.WLRequestListener;
import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLPush;
import com.worklight.wlclient.api.WLResponse;

public abstract class BaseNotificationController implements INotificationController{

	private final static String TAG = BaseNotificationController.class.getSimpleName();
	/**
	 * The one realm name shared by the challenge handler, login and logout, so all three address
	 * the same realm.
	 */
	protected final String REALM = "MelvivexPushAppRealm";

	protected WLPush mPush;

	/**
	 * Cleared by initNotifications; subclasses read it to choose how incoming notifications are
	 * shown.
	 */
	protected boolean mInitializedInSplash;

	public NotificationChallengeHandler getChallengeHandler() {
		return NotificationChallengeHandler.getInst(REALM);
	}

	public void initNotifications() {
		Context context =  MelvivexPhoneApplication.getContext();
		int googlePlayServiceAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if(googlePlayServiceAvailable == ConnectionResult.SUCCESS) {
			boolean pushRegistrationComplete = MelvivexPhoneApplication.getInstance().isPushRegistrationComplete();
			CommonValues commonValues= CommonValues.getInstance();
			// When registration is already complete, no client is created here and mPush keeps its
			// previous value, possibly null.
			if(!pushRegistrationComplete && commonValues.isMFPNotificationEnabled()) {
				MelvivexPhoneApplication.getInstance().setClientConnect(false);
				WLClient.createInstance(MelvivexPhoneApplication.getContext());
				WLClient client = WLClient.getInstance();
				mPush = client.getPush();
				mPush.setOnReadyToSubscribeListener(this);
				mPush.setWLNotificationListener(this);
				MelvivexPhoneApplication.getInstance().setWLClient(WLClient.getInstance());
				if(isPushSupported()){
					// The challenge handler is registered only when the new push object reports
					// support, so an unsupported device has no handler for REALM.
					MelvivexPhoneApplication.getInstance().getWLClient().registerChallengeHandler(getChallengeHandler());
				}
			}
			// Runs whenever Play services are available, even if registration was skipped; without
			// Play services the flag is left unchanged.
			initializedInSplash(false);
		}
	}

	@Override
	public void onReadyToSubscribe() {
	}

	public boolean isPushSupported() {
		// A null mPush, meaning initNotifications did not create a client, is reported as
		// unsupported rather than throwing.
		return (mPush != null) ? mPush.isPushSupported() : false;
	}

	public void login() {
		WLClient wlClient = WLClient.getInstance();
		if(wlClient != null) {
			CommonValues commonValues= CommonValues.getInstance();
			boolean pushRegistrationComplete = MelvivexPhoneApplication.getInstance().isPushRegistrationComplete();
			// This requires registration to be complete, the opposite of initNotifications'
			// condition, so login proceeds only after registration has finished.
			if(pushRegistrationComplete && commonValues.isMFPNotificationEnabled()
					&& UtilityMethods.checkDeviceConfigurationForNotifications()) {

				wlClient.login(REALM, new WLRequestListener() {

					@Override
					public void onSuccess(WLResponse response) {
						// Success is logged only when the response has text; the server log gets a
						// fixed message plus the device UUID rather than the response body.
						if(null != response && !TextUtils.isEmpty(response.getResponseText())) {
							Logger.error(TAG, response.getResponseText());
							ServerLogger.logErrorDetailed(TAG, NotificationUtil.NOTIFICATION_SIGN_IN_SUCCESS_MESSAGE,
											WLDeviceAuthManager.getInstance().getDeviceUUID(MelvivexPhoneApplication.getContext()), null);
						}

					}

					@Override
					public void onFailure(WLFailResponse wlFailResponse) {

						// A failure with a non-empty response text logs that text both locally and
						// to the server, together with the device UUID.
						if(null != wlFailResponse && !TextUtils.isEmpty(wlFailResponse.getResponseText())) {
							Logger.error(TAG, wlFailResponse.getResponseText());
							ServerLogger.logErrorDetailed(TAG, wlFailResponse.getResponseText(),
									WLDeviceAuthManager.getInstance().getDeviceUUID(MelvivexPhoneApplication.getContext()), null);
						}
					}
				});
			}
		}
	}

	public void logout() {
		WLClient wlClient = WLClient.getInstance();
		if(wlClient != null) {
			CommonValues commonValues= CommonValues.getInstance();
			boolean pushRegistrationComplete = MelvivexPhoneApplication.getInstance().isPushRegistrationComplete();
			if(pushRegistrationComplete && commonValues.isMFPNotificationEnabled()
					&& UtilityMethods.checkDeviceConfigurationForNotifications()){
	            wlClient.logout(REALM, new WLRequestListener() {
	                    @Override
	                    public void onSuccess(WLResponse wlResponse) {
	                       if(null != wlResponse && !TextUtils.isEmpty(wlResponse.getResponseText())) {
	                           Logger.error(TAG, wlResponse.getResponseText());
	                           ServerLogger.logErrorDetailed(TAG, NotificationUtil.NOTIFICATION_SIGN_OUT_SUCCESS_MESSAGE,
	                                              WLDeviceAuthManager.getInstance().getDeviceUUID(MelvivexPhoneApplication.getContext()), null);
	                       }
	                    }

					@Override
					public void onFailure(WLFailResponse wlFailResponse) {
						if (null != wlFailResponse && !TextUtils.isEmpty(wlFailResponse.getResponseText())) {
							Logger.error(TAG, wlFailResponse.getResponseText());
							// Unlike the login failure path, the logout failure report carries no
							// device UUID.
							ServerLogger.logErrorDetailed(TAG, wlFailResponse.getResponseText(), null, null);
						}
					}
	            });
			}
		}
	}

	public BaseNotificationController() {
		;
	}

	
	/**
	 * A plain setter despite its event-like name; initNotifications calls it with false.
	 */
	public void initializedInSplash(boolean initializedInSplash) {
		mInitializedInSplash = initializedInSplash;
	}
	
	public boolean isInitializedInSplash() {
		return mInitializedInSplash;
	}
	public WLPush getPush(){
		return mPush;
	}
	
}
