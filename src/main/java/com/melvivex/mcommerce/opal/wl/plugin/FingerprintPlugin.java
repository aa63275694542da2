package com.melvivex.mcommerce.opal.wl.plugin;

import android.app.Activity;
import android.content.Intent;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintActivity;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils;

import org.json.JSONArray;

/**
 * Answers fingerprint queries from JS. Two actions reply at once; two open FingerPrintActivity and
 * reply in onActivityResult.
 */
public class FingerprintPlugin extends BasePlugin {

	private final String TAG = FingerprintPlugin.class.getSimpleName();
	private static final String DEVICE_SUPPORT_FINGERPRINT = "devicefpsupport";
	private static final String ENABLE_FINGERPRINT_FOR_USER = "enableFingerPrintforUser";
	private static final String USER_FINGERPRINT_AUTHORIZED = "userfpauthorized";
	private static final String USER_FINGERPRINT_ENABLED = "userfpenabled";
	/**
	 * Both launching actions use request code 0, so this field is the only record of which action
	 * to answer in onActivityResult.
	 */
	private String currentActionInProgress;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of 0 (the user cancelled or was not authorized) and other codes that are not
		// RESULT_OK answer the pending action with an error; only non-zero codes reach super.
		if(resultCode != 0) {
			/* handle result after user authorize fingerprint */
			if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getMelvivexPref() != null) {
				if (resultCode == Activity.RESULT_OK) {
					// The value sent is the auth state stored in preferences, not anything read
					// from the returned intent.
					sendSuccess(MelvivexPhoneApplication.getInstance().getMelvivexPref().getfingerprintAuthState() , currentActionInProgress);
				} else {
					sendError(currentActionInProgress);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			sendError(currentActionInProgress);
		}
	}
	
	
	/**
	 * handle all different calls from JS to support FingerPrint related action
	 * */
	@Override
	public boolean performAction(String action, JSONArray data) {
		if (DEVICE_SUPPORT_FINGERPRINT.equals(action)) {
			/* check if the current device is support fingerprint authentication */
			sendSuccess(String.valueOf(FingerPrintUtils.isFingerPrintEnabled(MelvivexPhoneApplication.getContext())),DEVICE_SUPPORT_FINGERPRINT);   
			return true;
		} else if (USER_FINGERPRINT_ENABLED.equals(action)) {
			/* check if the current user enabled fingerprint authentication */
			boolean fingerPrintAuthStatus = (FingerPrintUtils.getFingerprintStatus() == 5);
			sendSuccess(String.valueOf(fingerPrintAuthStatus), USER_FINGERPRINT_ENABLED);   
			return true;
		} else if (ENABLE_FINGERPRINT_FOR_USER.equals(action)) {
			/* presenting fingerprint authorization activity to let the user to go thru the enable fingerprint process */
			currentActionInProgress = ENABLE_FINGERPRINT_FOR_USER;
			// Intent to launch finger print activity
			Intent intentFingerPrint = new Intent(cordova.getActivity(), FingerPrintActivity.class);
			intentFingerPrint.putExtra("fingerprint_status", 1);
			intentFingerPrint.putExtra("kccm_flow", true);
			cordova.setActivityResultCallback(this);
			cordova.startActivityForResult(this, intentFingerPrint, 0);
			return true;
		} else if(USER_FINGERPRINT_AUTHORIZED.equals(action)) {
			/* ask the user for fingerprint authorization */
			currentActionInProgress = USER_FINGERPRINT_AUTHORIZED;
			// Intent to launch finger print activity
			Intent intentFingerPrint = new Intent(cordova.getActivity(), FingerPrintActivity.class);
			// This launch differs from the enable flow only in fingerprint_status, 4 here versus
			// 1.
			intentFingerPrint.putExtra("fingerprint_status", 4);
			intentFingerPrint.putExtra("kccm_flow", true);
			cordova.setActivityResultCallback(this);
			cordova.startActivityForResult(this, intentFingerPrint, 0);
			return true;
		}
		return false;
	}
}
