/*
 * Acts as the single challenge handler for one Worklight realm, created lazily by getInst.
 * handleChallenge treats any response whose text contains "j_security_check" as a login challenge.
 * It answers that challenge by posting the signed-in user's stored email, or fails it; any other
 * response is submitted as a success. The application's push-registration flag is read before the
 * branch and set to true afterwards, so only the first handled challenge sees it as false.
 */
package com.melvivex.mcommerce.opal.notifications.challange;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.worklight.common.security.WLDeviceAuthManager;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.challengehandler.ChallengeHandler;

import java.util.HashMap;

public class NotificationChallengeHandler extends ChallengeHandler{
	private final static String TAG = NotificationChallengeHandler.class.getSimpleName();
	
	private static NotificationChallengeHandler mInst = null;

	/**
	 * Only the realm passed on the first call is used; later calls return that same instance
	 * whatever realm they pass.
	 */
	public static NotificationChallengeHandler getInst(String realm)
	{
		if (mInst == null) {
			mInst = new NotificationChallengeHandler(realm);
		}
		return mInst;
	}

	private NotificationChallengeHandler(String realm) {
		super(realm);
	}
	
	@Override
	public void onFailure(WLFailResponse response) {
		if(response!=null){
			submitFailure(response);
		}
	}

	@Override
	public void onSuccess(WLResponse response) {
		// Responses whose text is empty are not submitted at all.
		if (response != null && !response.getResponseText().equals("")) {
			submitSuccess(response);
		}
	}

	@Override
	public boolean isCustomResponse(WLResponse response) {
		return (response!=null && response.getResponseText()!=null && response.getResponseText().indexOf("j_security_check")!=-1);
	}
	
	/**
	 * Answers the security check challenge with the signed in user, or fails it.
	 */
	@Override
	public void handleChallenge(WLResponse response) {
		boolean isPushRegistrationCompleted = MelvivexPhoneApplication.getInstance().isPushRegistrationComplete();
		if(!isCustomResponse(response)){
			this.submitSuccess(response);
			// The device UUID and sign-in state are logged only while push registration has not
			// yet been marked complete.
			if(!isPushRegistrationCompleted) {
				ServerLogger.logErrorDetailed(TAG, "MFP Notification set device Token with token info ",WLDeviceAuthManager.getInstance().getDeviceUUID(MelvivexPhoneApplication.getContext()), "With Sign In Status "+ (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()?"YES":"NO"));
			}
		}else{
			boolean isUserSignedIn = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn();			
			// A login is attempted only when registration already completed and a user is signed
			// in; otherwise the challenge is failed.
			if(isPushRegistrationCompleted && isUserSignedIn){				
				String email = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getSignedInUserEmailFromPref();
				// The stored email is sent as both the username and the password field.
				submitLogin(email, email);
				}else{
				submitFailure(response);
			}
		}
		MelvivexPhoneApplication.getInstance().setPushRegistrationComplete(true);
	}
	
	private void submitLogin(String userName, String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("j_username", userName);
		params.put("j_password", password);
		// Posts j_username and j_password as form parameters to /j_security_check, with null
		// headers and 0 as the timeout argument.
		this.submitLoginForm("/j_security_check",params, null, 0, "post");
	}

}
