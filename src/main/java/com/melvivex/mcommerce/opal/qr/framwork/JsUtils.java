/*
 * Supports the web return flow: it builds javascript: callback strings, gathers native values into
 * a JSONObject and starts JsActivity with a URL and payload. Empty postal codes and store numbers
 * become null, so setNativeKeyValue drops those keys. A static flag, set by JsWebView on a back
 * press, records whether the web screen should reload.
 */
package com.melvivex.mcommerce.opal.qr.framwork;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.helper.ScreenNameQueue;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.SessionLocationStore;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import org.json.JSONException;
import org.json.JSONObject;

public class JsUtils {

	private static boolean isScreenReloadCall;

	public static String getErrorCallBackValue(String resultString,
			String callbackMethod) {
		// resultString is inserted as raw script, so it must already be a valid expression; "err"
		// and "'x'" give javascript: err('x').
		return "javascript: " + callbackMethod + "(" + resultString + ")";
	}

	public static String getPostalCode(String mPostalCode) {
		// Returns the argument if non-empty, then the session postal code if non-empty, else null,
		// so an empty string never comes back.
		if (TextUtils.isEmpty(mPostalCode)) {
			if (!TextUtils.isEmpty(SessionLocationStore.getInstance().getPostalCode())) {
				mPostalCode = SessionLocationStore.getInstance().getPostalCode();
			} else {
				mPostalCode = null;
			}
		}
		return mPostalCode;
	}

	public static String getPreferredStoreNumber() {
		String storeNumber = null;
		StoreLocatorVO.Payload.Store mPreferredStore = MelvivexPhoneApplication
				.getInstance().getMelvivexPref().getUserStore();

		if (mPreferredStore != null) {
			storeNumber = mPreferredStore.getStoreNum();
			// An empty store number is turned into null, the same result as having no preferred
			// store.
			if (TextUtils.isEmpty(storeNumber)) {
				storeNumber = null;
			}
		}
		return storeNumber;
	}

	public static String getSuccessCallBack(String resultString,
			String callbackMethod) {
		// Wraps the result as the data property: "[1]" and "cb" give javascript: cb({"data":[1]}).
		return "javascript: " + callbackMethod + "({\"data\":" + resultString
				+ "})";
	}

	public static boolean isIsScreenReloadCall() {
		return isScreenReloadCall;
	}

	public static void openJsActivity(FragmentActivity activity, String melvivexUrl,
			String screenName, String qrDAta) {
		// A null activity or an empty URL returns silently without launching anything.
		if (activity == null || TextUtils.isEmpty(melvivexUrl)) {
			return;
		}

		Intent intent = new Intent();
		intent.setClass(activity, JsActivity.class);
		Bundle paramBundle = new Bundle();
		// All three values travel inside one Bundle stored under "paramBundle"; a null screenName
		// or qrDAta is stored as null.
		paramBundle.putString("KEY_URL", melvivexUrl);
		paramBundle.putString("KEY_SCREENNAME", screenName);
		paramBundle.putString("QR_DATA", qrDAta);
		intent.putExtra("paramBundle", paramBundle);
		activity.startActivity(intent);
	}

	public static void setIsScreenReloadCall(boolean isReloadScreenCall) {
		isScreenReloadCall = isReloadScreenCall;
	}

	public static JSONObject setNativeKeyValue(JSONObject jsonObject,
			String geoID) {
		try {
			// Mutates and returns the same object; with org.json, putting a null value removes the
			// key, so zipCode and storeId are left out when unavailable.
			jsonObject.put("zipCode", getPostalCode(geoID));
			jsonObject.put("storeId", getPreferredStoreNumber());
			jsonObject.put("OrderEmailId",
					MelvivexPhoneApplication.getInstance().getAuthenticationUtils()
							.getOrderEmailId());

			if (MelvivexPhoneApplication.getInstance().getMelvivexPref()
					.isGeoFenceBroken()) {
				jsonObject.put("omnitureGeofenceOffer",
						"geo fence:no active offer");
			} else {
				jsonObject.put("omnitureGeofenceOffer", "not in geo fence");
			}

			if (null != ScreenNameQueue.getSeconLastScreenFromQueue()) {
				jsonObject.put("omniturePageName",
						ScreenNameQueue.getSeconLastScreenFromQueue());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
