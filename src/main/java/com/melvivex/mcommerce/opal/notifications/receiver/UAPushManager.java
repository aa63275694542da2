/*
 * Keeps Urban Airship push in line with the app's config and a saved preference, and sets the
 * signed-in user's ID as the UA named user. tryEnableUAPush turns push on if config enables UA
 * push or names the Gimbal store notification provider. Otherwise it sets the disable flag in the
 * preference and calls tryDisableUAPush, which acts only while that flag is set. The config, the
 * preference and the sign-in state are all read through the MelvivexPhoneApplication singleton.
 */
package com.melvivex.mcommerce.opal.notifications.receiver;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.urbanairship.UAirship;

/**
 * @class UAPushManager
 *
 * @description this class is utility class to manage all notifications related  operation like enable/disable etc.
 *
 *
 */
public class UAPushManager {

	private static final String TAG = "UAPushManager";
	/**
	 * Created on the first getInstance call; every later call returns that same object.
	 */
	private static UAPushManager mInst = null;

	private UAPushManager() {
	}

	public static UAPushManager getInstance() {

		if (mInst == null) {

			mInst = new UAPushManager();
		}
		return mInst;
	}

	public void tryDisableUAPush() {

		// Does nothing unless the saved preference asks to disable registration. Each setter below
		// runs only when the current UA state differs from the target.
		if (MelvivexPhoneApplication.getInstance().getMelvivexPref().shouldDisableUARegistration()) {
			Logger.debug(TAG, "Disabling  UA registration and push service");

			if ( UAirship.shared().getPushManager().isPushEnabled()) {
				UAirship.shared().getPushManager().setPushEnabled(false);
			}

			if ( UAirship.shared().getPushManager().getUserNotificationsEnabled()) {
				UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
			}
		}
	}

	public void tryEnableUAPush() {

		// Either source is enough to keep push on, so a Gimbal provider keeps push enabled even
		// when UA push is off in config.
		if ( isUAEnabledForPush() || isUAEnabledForGimbal()) {

			if ( !UAirship.shared().getPushManager().isPushEnabled()) {
				UAirship.shared().getPushManager().setPushEnabled(true);
			}

			if ( !UAirship.shared().getPushManager().getUserNotificationsEnabled()) {
				UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
			}

			// Clearing the flag makes a later tryDisableUAPush call a no-op.
			MelvivexPhoneApplication.getInstance().getMelvivexPref().setDisableUARegistration(false);
			Logger.debug(TAG, "UA registration and push service is active");
		} else {
			// The flag must be set before the call, because tryDisableUAPush checks it and would
			// otherwise skip disabling.
			MelvivexPhoneApplication.getInstance().getMelvivexPref().setDisableUARegistration(true);
			tryDisableUAPush();
		}
	}

	private boolean isUAEnabledForGimbal() {

		boolean isGimbal = false ;
		String geoFenceService = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getStoreNotificationServiceProvider();
		// A null or empty provider leaves the result false. The comparison ignores case, so
		// "storenotificationservicegimbal" also matches.
		if (!TextUtils.isEmpty(geoFenceService) ) {
			isGimbal = geoFenceService.equalsIgnoreCase("StoreNotificationServiceGimbal");
		}

		return isGimbal ;
	}

	public void updateUserIdAsUANamedUser() {

		// Needs UA push enabled in config, so the Gimbal provider alone is not enough, and the
		// user must be signed in.
		if (isUAEnabledForPush() && MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserSignInStatus()) {

			String userId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getSignedInUserID();

			// Skips an empty ID and an ID equal to the current named user, so setId runs only when
			// the ID changes.
			if (!TextUtils.isEmpty(userId) && !userId.equals(UAirship.shared().getPushManager().getNamedUser().getId())) {

				UAirship.shared().getPushManager().getNamedUser().setId(userId);
				Logger.debug(TAG, "UA named user updated");
			}
		}

	}

	private boolean isUAEnabledForPush() {

		// parseBoolean gives true only for "true" in any letter case. Null or any other text, such
		// as "yes", gives false.
		return Boolean.parseBoolean(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getIsUANotificationEnabled());
	}



}
