/*
 * Opens the password-reset screen when the web side sends "openscreen" in any letter case. Reports
 * "success" under that action name when the screen returns RESULT_OK, and "cancel" for any other
 * non-zero result code.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.framework.view.activity.ForgotPasswordActivity;

import org.json.JSONArray;

public class ForgotPasswordPlugin extends BasePlugin {
	
	private final int PASSWORD_REQUEST_CODE = 100;
	private final String RESET_SUCCESS = "success"; 
	private final String RESET_CANCEL = "cancel";
	private static String OPEN_SCREEN = "openscreen";

	/**
	 * TAG is not declared in this class and is set here per instance.
	 */
	public ForgotPasswordPlugin() {
		TAG = ForgotPasswordPlugin.class.getSimpleName();
	}

	private void openForgotPasswordScreen() {
		Intent forgotPasswordActivity = new Intent(cordova.getActivity(),
				ForgotPasswordActivity.class);
		cordova.startActivityForResult(ForgotPasswordPlugin.this,
				forgotPasswordActivity, PASSWORD_REQUEST_CODE);
		cordova.setActivityResultCallback(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (PASSWORD_REQUEST_CODE == requestCode) {
			// Result 0 is RESULT_CANCELED, so backing out sends nothing; only RESULT_OK counts as
			// success.
			if(resultCode!=0){
				if (resultCode == Activity.RESULT_OK) {
					sendSuccess(RESET_SUCCESS, OPEN_SCREEN);
				} else {
					sendSuccess(RESET_CANCEL, OPEN_SCREEN);
				}
			}
		}
	}
	
	@Override
	public boolean performAction(String action, JSONArray data) {
		if(!TextUtils.isEmpty(action)){
			if (action.equalsIgnoreCase(OPEN_SCREEN)) {
				openForgotPasswordScreen(); 
			}
			// Any non-empty action is claimed as handled, even if it is not "openscreen".
			return true;
		}		
		return false;
	}
}
