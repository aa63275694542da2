/*
 * Handles Cordova actions that read, write and delete app preferences, store and read encrypted
 * values, save a loyalty id and report a visitor id. performAction dispatches on the action name
 * and answers through BasePlugin's sendSuccess and sendError, keyed by that name. Some keys get
 * special handling. user_id is read from the authentication utilities and refused on write.
 * eliteBannerFrequencyData and the two overlay flags use their own getters or updaters. Secure
 * values are encrypted with a PasswordCipher built from the configuration's getKrj value before
 * saving, and decrypted on read.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import app.crypto.PasswordCipher;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin for reading, writing and deleting values in the app's
 * preferences.
 * 
 */
public class PreferencePlugin extends BasePlugin {
	/**
	 * This getFromPreference will be used to get the value from Preference.
	 */
	private static final String ACTION_GET_FROM_PREFERENCE = "GET_FROM_PREFERENCE";

	/**
	 * This setInPreference will be used to set the value to Preference.
	 */
	private static final String ACTION_SET_IN_PREFERENCE = "SET_IN_PREFERENCE";

	/**
	 * This delete in preference will be used to delete the value from
	 * Preference.
	 */
	private static final String ACTION_DELETE_IN_PREFERENCE = "DELETE_IN_PREFERENCE";

	/**
	 * constants
	 */
	private static final String GET_ADOBE_VISITOR_ID = "GET_ADOBE_VISITOR_ID";

	/**
	 * Used to set loyalty id in pref.
	 */
	private static final String ACTION_SET_LOYALTYID_IN_PREFERENCE = "SET_LOYALTYID_IN_PREFERENCE";

	private static final String SET_SECURE_PREFERENCE = "SET_SECURE_PREFERENCE";
	
	private static final String GET_SECURE_PREFERENCE = "GET_SECURE_PREFERENCE";

	/**
	 * checks for the given key, if the preference present or not.
	 * 
	 * @param key
	 * @param actionName
	 */
	private void checkPreference(String key, String actionName) {

		// Success carries only the action name, not the value. It is used after a write to confirm
		// that the key now exists.
		if (MelvivexPhoneApplication.getInstance().getMelvivexPref()
				.isPresentInSharedPref(key)) {
			sendSuccess(actionName);
		} else {
			sendError(actionName);
		}
	}

	/**
	 * get the preference from key.
	 * 
	 * @param key
	 */
	private void getFromPref(String key, String actionName) {
		String valueFromPref = null;
		// The overlay flags are stored as booleans, so they are read with getBoolean (default
		// false) and turned into text. Other keys are read as strings, which give null when
		// absent.
		if (key != null
				&& (key.equalsIgnoreCase("isPilotWelcomeOverlayShown") || key
						.equalsIgnoreCase("isEliteWelcomeOverlayShown"))) {
			valueFromPref = ""
					+ MelvivexPhoneApplication.getInstance().getMelvivexPref()
							.getBoolean(key, false);
		} else {
			valueFromPref = MelvivexPhoneApplication.getInstance().getMelvivexPref()
					.getString(key, null);
		}
		// Get userID from authenticationUtils when it is asked.
		
		if (key != null && key.equalsIgnoreCase("user_id")) {
			// For user_id, the preference value read above is discarded and replaced by the id
			// from the authentication utilities.
			valueFromPref = MelvivexPhoneApplication.getInstance()
					.getAuthenticationUtils().getUserId();
		} else if (key != null
				&& key.equalsIgnoreCase("eliteBannerFrequencyData")) {
			valueFromPref = MelvivexPhoneApplication.getInstance().getMelvivexPref()
					.getEliteBannerFrequencyData();
		} else if (key != null
				&& key.equalsIgnoreCase("isEliteWelcomeOverlayShown")) {
			// The overlay flags are read again from these getters, and the result replaces the
			// getBoolean value. Concatenating with "" turns the result into text such as "false",
			// so these keys never yield null.
			valueFromPref = ""
					+ MelvivexPhoneApplication.getInstance().getMelvivexPref()
							.getEliteAlreadyCalled();
		} else if (key != null
				&& key.equalsIgnoreCase("isPilotWelcomeOverlayShown")) {
			valueFromPref = ""
					+ MelvivexPhoneApplication.getInstance().getMelvivexPref()
							.getPilotAlreadyCalled();
		}

		// A missing value is reported as an error, not as an empty success.
		if (valueFromPref == null) {
			sendError(actionName);
		} else {
			sendSuccess(valueFromPref, actionName);
		}
	}

	
	/**
	 * Method to get secure preference
	 * @param key
	 * @return
	 */
	private String getSecurePreferece(String key) {
		// An empty key returns "", which performAction treats as a failure.
		if(!TextUtils.isEmpty(key)){
			
			String encoded = MelvivexPhoneApplication.getInstance().getMelvivexPref()
					.getString(key, null);
			
			ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication
		 	.getConfig();
			 
			 // Without a config or a non-empty getKrj value, decryption is skipped and "" is
			 // returned, so the caller gets an error.
			 if(config!=null && !TextUtils.isEmpty(config.getKrj())){
				 
			 		PasswordCipher stringCipher =  new PasswordCipher(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getKrj());
			 		String plainText = stringCipher.decrypt(encoded);
			 		return plainText;
			 }
		}
		return "";
	}
	
	/**
	 * set preference in secure format
	 * 
	 * @param key
	 */
	private boolean setSecurePrefrence(String key, String value) {
		// An empty key or value returns false, which performAction reports as an error.
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
			
			PasswordCipher stringCipher = new PasswordCipher(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getKrj());
			String encoded = stringCipher.encrypt(value);
		
			// Only the encrypted text is saved, and only when encryption produced a non-empty
			// result.
			if(!TextUtils.isEmpty(encoded)){
				MelvivexPhoneApplication.getInstance().getMelvivexPref().saveString(key, encoded);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * get Adobe visitor id
	 * 
	 * @return
	 */
	public String getAdobeVisitorID() {
		// Returns text such as {"visitorID":"..."}, or null if an exception occurs. performAction
		// treats null as empty and sends an error.
		String jsonString = null;
		try {
			JSONObject output = new JSONObject();
			String visitorId = MelvivexPhoneApplication.getInstance()
					.getMelvivexPref().getVisitorId();
			output.put("visitorID", visitorId);
			jsonString = output.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;

	}

	/**
	 * This method will be called to perform the action.
	 */
	@Override
	public boolean performAction(String actionName, JSONArray data)
			throws JSONException {

		if (ACTION_GET_FROM_PREFERENCE.equals(actionName)) {
			// getString throws JSONException when the argument is missing. The exception leaves
			// performAction to its caller.
			getFromPref(data.getString(0), ACTION_GET_FROM_PREFERENCE);
			return true;
		} else if (ACTION_SET_IN_PREFERENCE.equals(actionName)) {
			
			// A write to user_id is refused by returning false, and no success or error is sent
			// from here.
			if(data!=null && data.getString(0)!=null && data.getString(0).equalsIgnoreCase("user_id")){
				//Dont allow userId to be stored in pref.
				return false;
			}else if(data!=null && data.getString(0)!=null && data.getString(0).equalsIgnoreCase("eliteBannerFrequencyData")){
				MelvivexPhoneApplication.getInstance().getMelvivexPref()
						.updateEliteBannerFrequencyInfo(data.getString(0), data.getString(1));
			}else{
				MelvivexPhoneApplication.getInstance().getMelvivexPref()
						.saveString(data.getString(0), data.getString(1));
			}
			// Reports success only if the key is present after the write.
			checkPreference(data.getString(0), ACTION_SET_IN_PREFERENCE);

			return true;
		} else if (ACTION_DELETE_IN_PREFERENCE.equals(actionName)) {
			// Deletes send no success or error back.
			MelvivexPhoneApplication.getInstance().getMelvivexPref()
					.deletePref(data.getString(0));

			return true;
		} else if (ACTION_SET_LOYALTYID_IN_PREFERENCE.equals(actionName)) {
			// The loyalty id goes to the authentication utilities, and no result is sent back.
			MelvivexPhoneApplication.getInstance().getAuthenticationUtils()
					.saveLoyaltyId(data.getString(0));

			return true;
		}else if (SET_SECURE_PREFERENCE.equals(actionName)) {
			if(setSecurePrefrence(data.getString(0),data.getString(1))){
				// Success requires both a stored encrypted value and a presence check that passes.
				checkPreference(data.getString(0), SET_SECURE_PREFERENCE);
			}else{
				sendError(SET_SECURE_PREFERENCE);	
			}
			return true;
		}
		else if (GET_SECURE_PREFERENCE.equals(actionName)) {
			 String plainTxt = getSecurePreferece(data.getString(0));
			 // An empty plaintext covers a missing key, an empty key and a missing config. All
			 // three are reported as the same error.
			 if(!TextUtils.isEmpty(plainTxt)){
				 sendSuccess(plainTxt, GET_SECURE_PREFERENCE);
			 }else{
				 sendError(GET_SECURE_PREFERENCE);
			 }
			return true;
		}
		else if (GET_ADOBE_VISITOR_ID.equals(actionName)) {
			String jsonObject = getAdobeVisitorID();
			if (!TextUtils.isEmpty(jsonObject)) {
				sendSuccess(jsonObject, GET_ADOBE_VISITOR_ID);
			} else {
				sendError(GET_ADOBE_VISITOR_ID);
			}

			return true;
		}
		// Unknown action names return false without sending a result.
		return false;
	}

}
