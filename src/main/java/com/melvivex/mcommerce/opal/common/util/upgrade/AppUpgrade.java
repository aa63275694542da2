package com.melvivex.mcommerce.opal.common.util.upgrade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

/**
 * Chooses between a forced and an optional upgrade by comparing configuration versions with the
 * installed build, and drives the upgrade dialog. The context is cast to FragmentActivity for
 * dialogs and finishing, so it must be one.
 */
public class AppUpgrade {

	private final Context context;
	private final IUpgradeListener listener;
	private boolean forceUpgradeRequired;

	public AppUpgrade(final Context context, final IUpgradeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Handles the dialog button results. With a null Handler, onReceiveResult runs on whichever
	 * thread calls send.
	 */
	private final ResultReceiver upgradeResultReceiver = new ResultReceiver(null) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			switch (resultCode) {
				case 4007:
					if (null != listener) {
						listener.clickedOnGooglePlayLink(true);
					}
					openPlayStore();
					break;
				case 4008:
					// Result 4008 finishes the activity only when checkUpgradeRequired found a
					// forced upgrade. Otherwise it snoozes the alert.
					if (AppUpgrade.this.forceUpgradeRequired && context != null) {
						((FragmentActivity) context).finish();
					} else {
						snoozeUpgradeAlert();
					}
					break;
			}
		}
	};

	private void snoozeUpgradeAlert() {
		// The snooze time is stored in seconds, not milliseconds.
		MelvivexPhoneApplication.getInstance().getPreferenceHelper()
				.setCurrentTimeForUpgradeAlertInterval(System.currentTimeMillis() / 1000L);
		UtilityMethods.dismissDialog(4014);
	}

	/**
	 * Takes the third dot-separated part if there are at least three parts, otherwise the whole
	 * string. For example, "1.2.345" gives 345 and "345" gives 345. "1.2", "1.2.x" and empty text
	 * all give 0.
	 */
	private int getVersionCodeFromConfig(String appVersion) {
		try {
			int versionCode;
			if (!TextUtils.isEmpty(appVersion)) {
				String[] splitVersion = appVersion.split("\\.");
				if (splitVersion != null && splitVersion.length > 2) {
					versionCode = Integer.parseInt(splitVersion[2]);
				} else {
					versionCode = Integer.parseInt(appVersion);
				}
				return versionCode;
			}
		} catch (NumberFormatException e) {
			AppLogger.logError("AppUpgrade", "Exception in getAndroidVersionCodeFromConfigVersion " + e);
		}
		return 0;
	}

	/*
	 * Returns the minimum SDK version that the application can run on.
	 * @return int var with the minimum SDK version.
	 */
	private int getMinSdkVersion(Context context) {
		int minVersion = 0;
		if (context != null) {
			try {
				minVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES).applicationInfo.minSdkVersion;
			} catch (Exception ignored) {
			}
		}
		return minVersion;
	}

	/**
	 * Returns a boolean value indicating whether the running version is lower than the force upgrade version
	 * from the configuration.
	 *
	 * @param versionCode The version code of the current application build
	 * @param forceUpgradeVersion The required minimum version as per the configuration.
	 * @return boolean indicating if the running version is lower than the force upgrade version.
	 */
	private boolean isBelowRequiredVersion(int versionCode, String forceUpgradeVersion) {
		boolean isBelow = false;
		if (!TextUtils.isEmpty(forceUpgradeVersion))  {
			// A missing or unparsable force version gives 0, so a non-negative version code is
			// never below it.
			isBelow = (versionCode < getVersionCodeFromConfig(forceUpgradeVersion));
		}
		return isBelow;
	}

	/**
	 * Opens the play store download link to update the current app
	 */
	private void openPlayStore() {
		try {
			if (context != null) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				// The package name is appended directly to the configured URL, so that URL must
				// end where a package id belongs.
				browserIntent.setData(Uri.parse(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig()
						.getForceAndroidUpgradeReferenceUrl() + context.getPackageName()));

				context.startActivity(browserIntent);
			}
		} catch (ActivityNotFoundException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * Shows the force upgrade dialog with relevant text from configurator
	 */
	public void showForceUpgradeDialog() {
		ConfigurationVO.PayLoad.Config mConfig = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig();
		// A dialog is shown only when the configuration holds both a title and a message.
		if (null != mConfig && !TextUtils.isEmpty(mConfig.getForceUpgradeTitle()) && !TextUtils.isEmpty(mConfig.getForceUpgradeDisplayMessage())) {
			UtilityMethods.showDialog(4014, upgradeResultReceiver,
					mConfig.getForceUpgradeTitle(), mConfig.getForceUpgradeDisplayMessage(), 0,
					context.getResources().getString(R.string.upgrade_btn_google_play_service),
					context.getResources().getString(R.string.upgrade_btn_exit),
					null, false, false, (FragmentActivity) context);
		}
	}

	/**
	 * Shows the optional upgrade dialog with relevant text from configurator
	 */
	public void showOptionalUpgradeDialog() {
		ConfigurationVO.PayLoad.Config mConfig = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig();
		// The optional dialog reuses the force-upgrade title and message. It is skipped when the
		// device API level is below minSdkVersion. A failed lookup returns 0, which never blocks
		// it.
		if (null != mConfig && !TextUtils.isEmpty(mConfig.getForceUpgradeTitle()) && !TextUtils.isEmpty(mConfig.getForceUpgradeDisplayMessage())
				&& Build.VERSION.SDK_INT >= getMinSdkVersion(context)) {
			AppLogger.logDebug("optionalUpgrade", "inside optionalUpgrade");
			UtilityMethods.showDialog(4014, upgradeResultReceiver,
					mConfig.getForceUpgradeTitle(), mConfig.getForceUpgradeDisplayMessage(), 0,
					context.getResources().getString(R.string.upgrade_btn_google_play_service),
					context.getResources().getString(R.string.upgrade_btn_remind_me_later),
					null, false, false, (FragmentActivity) context);
		}
	}

	/**
	 * Check whether upgrade is required using the app version from configuration and the version of the currently
	 * installed app.
	 */
	public void checkUpgradeRequired() {
		try {
			ConfigurationVO.PayLoad.Config mConfig = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig();

			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (null != mConfig && null != packageInfo) {
				final int versionCode = packageInfo.versionCode;
				// trim() throws on a null configured version. The outer catch then logs the error
				// and skips the whole check.
				String appVersion = mConfig.getAppAndroidVersion().trim();
				if (!TextUtils.isEmpty(appVersion)) {
					int mAppVersion = getVersionCodeFromConfig(appVersion);
					// Fires only when the configured version exceeds the installed one and a
					// listener is set. Otherwise forceUpgradeRequired keeps its previous value.
					if (mAppVersion > versionCode && null != listener) {
						// Stored so the result receiver can read it when result 4008 arrives.
						forceUpgradeRequired = isBelowRequiredVersion(versionCode, mConfig.getLastForceUpgradeAndroidVersion());
						if (forceUpgradeRequired) {
							listener.upgrade("force-upgrade");
						} else {
							listener.upgrade("optional-upgrade");
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logError("AppUpgrade", "performVersionValidationTask " + e);
		}
	}

}
