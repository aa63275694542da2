/*
 * Reads an input stream into text and answers feature-flag questions from the application's
 * configuration. The two config getters walk the application singleton, its app utils and its
 * config, and return false when any link is null. isRemedyWalletAllowed combines the caller's two
 * arguments, the device-fingerprinting setting and, when the WalletV3 flag is off, the config's
 * remedy-wallet flag.
 */
package app.typeface;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.fraud.NuDataManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Ways to test configuration feature flags in various ways. */
public abstract class FeatureFlags {
	
	/**
	 * Joins lines with single "\n" separators and adds no trailing newline, so "a\nb\n" returns
	 * "a\nb". An IOException while reading is printed, and the text read so far is returned; once
	 * reading has started, the finally block closes the stream.
	 */
	public static String readStream(InputStream is) {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		try {
			String s;
			while ((s = bufferedReader.readLine()) != null) {
				// The separator is added only before the second and later lines, so empty input
				// returns "".
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(s);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static boolean isGiftCardLookupDisabled() {
		boolean enabled = false;
		// The chain is checked link by link, so a missing application, utils or config leaves the
		// default false instead of throwing.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null) {
			enabled = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureGiftCardBalanceLookupDisabled();
		}
		return enabled;
	}

	/** Whether the WalletV3 API feature flag is enabled. */
	public static boolean isWalletV3Enabled() {
		boolean enabled = false;
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null) {
			enabled = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureWalletV3APIEnabled();
		}
		return enabled;
	}

	/**
	 * These flags default to false and are only read through the getters below.
	 */
	private static boolean loaded;
	private static boolean checked;
	private static boolean available;
	public static boolean isLoaded() {
		return loaded;
	}
	public static boolean isChecked() {
		return checked;
	}
	public static boolean isAvailable() {
		return available;
	}
	
	
	/** Returns true when both arguments and device fingerprinting are enabled; without the WalletV3 flag,
	 the remedy wallet feature flag must be enabled too.
	 */
	public static boolean isRemedyWalletAllowed(boolean isEligible, boolean isAllowedRemedyWallet) {
		// The && chain short-circuits, so the fingerprinting setting is not queried when
		// isEligible is false.
		if(isWalletV3Enabled()) {
			return isEligible && NuDataManager.INSTANCE.isDeviceFingerPrintingEnabled() && isAllowedRemedyWallet;
		}else {
			return isEligible && NuDataManager.INSTANCE.isDeviceFingerPrintingEnabled() && MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureRemedyWalletEnabled() && isAllowedRemedyWallet;
		}
	}
}
