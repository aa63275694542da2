/*
 * Handles the "NOINTERNET" action from the web layer by showing a long no-network toast and
 * reporting success; any other action returns false without a result.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.ui.toast.ToastHelper;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

import org.json.JSONArray;

public class ToastPlugin extends BasePlugin {

	private static final String ACTION_NO_INTERNET = "NOINTERNET";

	/**
	 * Shows no Internet Connection Error Toast message
	 */
	private void showNoInternetConnection() {

		ToastHelper.cancel();
		// Both the context and the message text come from the current Cordova activity.
		UtilityMethods.showToast(cordova.getActivity(), cordova.getActivity().getString(R.string.no_network_connection), Toast.LENGTH_LONG);
	}

	@Override
	public boolean performAction(String action, JSONArray optionsArray) {
		boolean isSuccess = false;

		if (ACTION_NO_INTERNET.equals(action)) {
			showNoInternetConnection();

			// handle with success reponse.
			sendSuccess(action);

			isSuccess = true;
		}

		return isSuccess;

	}

}
