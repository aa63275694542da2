/*
 * Process-wide helper that holds the monetization config read by every banner, loading it lazily
 * from saved preferences or a bundled asset and optionally refreshing it through an adapter
 * request. A refreshed config reaches preferences through updateMonetizationConfigVOInPreferences,
 * which also notifies the observer set by the latest fetch, but that call does not replace the
 * cached copy held here. The class also formats ad unit and targeting strings and hashes the
 * device id.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.provider.Settings;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.MonetizationPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import adapter.MonetizationController;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BannerUtils {

	public static BannerUtils mInstanse = null;
	/**
	 * Regex character class of punctuation that is removed from ad unit and targeting values. It
	 * contains no ampersand, so & survives the stripping and is later turned into "and".
	 */
	private String MSpecialChar = "[\\\\!\"#$%()*+,.:;<=>?@[\\\\]^{|}~]+";
	private  MonetizationVO mMonetizationConfig = null;
	private MonetizationUpdateObserver mMonetizationObserver;
	private static String HASH_METHOD = "MD5";

	
	/**
	 * Parses whatever config string is stored at the moment it runs, falling back to the bundled
	 * asset; a requested API fetch is only started here.
	 */
	public void initMonetizationConfig(boolean shouldUpdateConfig){
		if(shouldUpdateConfig) {
			fetchMonetizationConfigFromApi(null, true);
		}
		String monetizationResponseString = MelvivexPhoneApplication.getInstance().getMelvivexPref().getMonetizationConfiguration();
		if (monetizationResponseString == null) {
			monetizationResponseString = UtilityMethods.loadJSONFromAsset(MelvivexPhoneApplication.getContext(),
					"monetization");
		}
		mMonetizationConfig = UtilityMethods.getModelFromJsonString(monetizationResponseString,
				MonetizationVO.class);
	}
	
	public void updateMonetizationConfigVOInPreferences(MonetizationVO monetizationVO){
		// A config without a network id is neither saved nor reported, so the stored preferences
		// keep the last config that had one.
		if (monetizationVO != null && monetizationVO.getPayload().getNetworkId() != null) {
			String monetizationConfigString = UtilityMethods.createJsonFromModel(monetizationVO);
			MelvivexPhoneApplication.getInstance().getMelvivexPref().saveMonetizationCofiguration(monetizationConfigString);
			if(mMonetizationObserver != null)
				mMonetizationObserver.onMonetizationConfigUpdated(monetizationVO);
		}
	}
	
	public static String getHashedDeviceId(final Context ctx) {
		String string = Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Returns an MD5 hash.
		return md5(string).toUpperCase();
	}

	/**
	 * Returns the lowercase hex MD5 hash of the given string.
	 */
	public final static String md5(final String s) {
		String hash = "";

		try {
			MessageDigest digest = MessageDigest.getInstance(HASH_METHOD);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			// Each byte is masked to 0–255 and left-padded to two digits, so 0x0A becomes "0a" and
			// the 16-byte digest yields 32 hex characters.
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			hash = hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}

		return hash;
	}

	public void fetchMonetizationConfigFromApi(MonetizationUpdateObserver observer, boolean isInProgressIndicatorRequired) {
		// Replaces any earlier observer, so passing null stops notifications to the previous one.
		mMonetizationObserver = observer;
		MonetizationPO responseData = new MonetizationPO();
		responseData.setMonetizationconfig("monetization");
		AdapterHelper adapterHelper = new AdapterHelper(
				AdapterProcedure.CONFIGRATION_MONETIZATION, responseData,
				new MonetizationController(), null, true);
		adapterHelper.performTask();
	}
	
	public MonetizationVO getMonetizationConfig(){
		// Loads the config once without fetching; later calls return the cached object even after
		// the preferences change.
		if(null == mMonetizationConfig)
			initMonetizationConfig(false);
		return mMonetizationConfig;
	}
	
	public String getFormatAdUnit(String adUnit){
		// Order matters: punctuation is stripped first, then & becomes "and", then spaces become
		// underscores. For example, "Toys & Games!" becomes "Toys_and_Games".
		return adUnit.replaceAll(MSpecialChar, "").replaceAll("&", "and").replaceAll(" ", "_");  
	}

	public String getFormatCustomAdUnit(String adUnit){
		// Uses the same stripping but keeps spaces and lowercases the result, so "Toys & Games!"
		// becomes "toys and games".
		return adUnit.replaceAll(MSpecialChar, "").replaceAll("&", "and").toLowerCase();

	}

	public void removeMonetizationConfigUpdateObserver() {
		mMonetizationObserver = null;
	}
	
	public static BannerUtils getInstanse(){
		if(mInstanse == null){
			mInstanse = new BannerUtils();
		}
		return mInstanse;
	}

}
