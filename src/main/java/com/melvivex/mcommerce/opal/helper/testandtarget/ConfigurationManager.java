/*
 * Fetches three kinds of configuration (app, EDE and monetization) and a Target ("TT") config,
 * then overlays TT values onto each fetched config before saving it and notifying observers.
 * fetchConfigOfType records each request in mConfigCallInitiatedSet and, on the first request of a
 * round, also starts the TT fetch. Adapter callbacks keep the response value object and add its
 * type to mFinishedCallSet. Merging waits until the TT callback sets isTTCallFinished on the main
 * thread; then a MergeThread per type overlays, re-parses, saves and notifies, and removes the
 * type from both sets. If the TT call fails, finished configs are saved unmerged, and publishing
 * an app config checks the secret API key before start-up calls run.
 */
package com.melvivex.mcommerce.opal.helper.testandtarget;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.CMSAdapterPO;
import com.melvivex.mcommerce.opal.common.po.ConfigurationPO;
import com.melvivex.mcommerce.opal.common.po.MonetizationPO;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUpdateObserver;
import com.melvivex.mcommerce.opal.common.util.EDEConfigUpdateObserver;
import com.melvivex.mcommerce.opal.common.util.SecretApiKeyCompletionObserver;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.values.ConstantValues.CONFIG_TYPE;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.TargetConfigVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.monetization.MonetizationUpdateObserver;
import com.melvivex.mcommerce.opal.recommendationscomponent.model.EDEConfigVO;

import ads.MonetizationConfigManager;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

import wallet2.WalletManager;

import adapter.SecretApiKeyFetcher;
import adapter.ConfigurationController;
import adapter.CmsEntryController;
import adapter.MonetizationController;

import account.UserSession;
import delivery.DeliveryInfoManager;
import ede.EdeConfigManager;
import app.msp.MspUrls;
import app.controller.ControllerFactory;
import devicetag.DeviceTagUtils;

/**
 * Observers receive either a CONFIG_TYPE, when that config has been published, or the string
 * "store_utils", so an observer must check the argument type before casting it.
 */
public class ConfigurationManager extends Observable implements
		ConfigurationUpdateObserver, MonetizationUpdateObserver,
		EDEConfigUpdateObserver, TargetUpdateObserver,
		SecretApiKeyCompletionObserver {

	private static final String TAG = "ConfigurationManager";
	/**
	 * Each of these holds the latest response, or a cached fallback, until it is published;
	 * MergeThread serialises it and then sets the field back to null.
	 */
	private ConfigurationVO mConfigVO;
	private EDEConfigVO mEdeConfig;
	private MonetizationVO mMonetizationVo;
	private TargetConfigVO mTargetConfigVo;

	/**
	 * Created on the first getInstance call and reused for the rest of the process.
	 */
	private static ConfigurationManager mInstance;
	/**
	 * Kept so that onConfigUpdated can read the response headers of the most recent app config
	 * request.
	 */
	private AdapterHelper adapterTaskConfig;

	/**
	 * Set to true on the main thread once the TT call ends, whether it succeeded or failed. It is
	 * reset when no initiated types remain, so the next round waits for a fresh TT response.
	 */
	private boolean isTTCallFinished = false;
	/**
	 * Types that were requested but not yet published. An empty set marks the start of a round and
	 * causes fetchConfigOfType to start the TT fetch.
	 */
	private Set<CONFIG_TYPE> mConfigCallInitiatedSet;
	/**
	 * Types whose response or fallback has arrived but not yet been published.
	 * MergeThread.onPostExecute and the TT failure path remove entries from it.
	 */
	private Set<CONFIG_TYPE> mFinishedCallSet;

	private SecretApiKeyFetcher mSecretApiKeyController;

	private ConfigurationManager() {
		if (mConfigCallInitiatedSet == null) {
			mConfigCallInitiatedSet = new HashSet<>();
		}

		if(mFinishedCallSet == null) {
			mFinishedCallSet = new HashSet<>();
		}

		if (mSecretApiKeyController == null) {
			mSecretApiKeyController = new SecretApiKeyFetcher();
		}
	}

	public static ConfigurationManager getInstance() {
		if (mInstance == null) {
			mInstance = new ConfigurationManager();
		}
		return mInstance;

	}

	/**
	 * Either fetches a new secret key or goes straight to the start-up calls. Both key callbacks
	 * call triggerStartUpApiCalls, so start-up runs in every case except when no config is
	 * available; in that case nothing runs.
	 */
	private void checkAndCallSecretApiService() {
		boolean isTokenExpired = UtilityMethods.isApiKeyExpired();
		ConfigurationVO.PayLoad.Config mConfig = ConfigurationUtils
				.safeGetConfig();
		if (mConfig == null) {
			return;
		}
		boolean isApigeeTokenEnable = mConfig.checkForApigeeRouteValue();
		String apiKey = MelvivexPhoneApplication
				.getInstance()
				.getAuthComponent()
				.getSecretApiKey();
		// A key is requested only when the route flag is on and the stored key is expired or
		// empty. For example, with the flag on and a non-empty, unexpired key, start-up calls run
		// immediately.
		if (isApigeeTokenEnable && (isTokenExpired || TextUtils.isEmpty(apiKey))) {
			mSecretApiKeyController.requestSecretApiKey(this);
		} else {
			triggerStartUpApiCalls();
		}
	}

	private void fetchAppConfig(boolean shouldFetchAuthToken) {
		AppLogger.logDebug(TAG, "fetchAppConfig() - Starting API call to /v1/configures/client");
		ConfigurationPO mConfigurationPO = new ConfigurationPO();
		mConfigurationPO.setType("config");

		// The helper is stored in the field, not a local, because onConfigUpdated later reads its
		// header responses.
		adapterTaskConfig = RestAdapterProxy.getAdapterHelper(
				AdapterProcedure.CONFIGURATION_DATA, mConfigurationPO,
				new ConfigurationController(), null,
				shouldFetchAuthToken);
		adapterTaskConfig.perform();
	}

	/**
	 * Starts all three requests but does not mark them as initiated; the caller adds them to
	 * mConfigCallInitiatedSet.
	 */
	private void fetchConfigs(boolean shouldFetchAuthToken) {
		fetchAppConfig(shouldFetchAuthToken);
		fetchMonetizationConfig(shouldFetchAuthToken);
		fetchEDEConfig();
	}

	private void fetchEDEConfig() {
		CMSAdapterPO mCmsAdapterPO = new CMSAdapterPO();

		// The EDE request always asks for an auth token, whatever the caller passed for the other
		// two configs.
		RestAdapterProxy.getAdapterHelper(
				AdapterProcedure.EDE_CONFIG, mCmsAdapterPO,
				new CmsEntryController(), null, true)
				.perform();
	}

	private void fetchMonetizationConfig(boolean shouldFetchAuthToken) {

		MonetizationPO mMonetizationPO = new MonetizationPO();
		mMonetizationPO.setMonetizationconfig("monetization");
		RestAdapterProxy.getAdapterHelper(
				AdapterProcedure.CONFIGRATION_MONETIZATION, mMonetizationPO,
				new MonetizationController(),
				null, shouldFetchAuthToken).perform();
	}

	private void fetchTTConfig() {
		AppLogger.logDebug(TAG, "fetchTTConfig() - Calling Adobe Target API");
		// This manager is passed as the TargetUpdateObserver, so the outcome comes back through
		// onTargetConfigUpdated or onTargetConfigUpdateFailure.
		TargetUtils.fetchTTConfigFromAPI(ConfigurationManager.this);

	}

	/**
	 * The header name is matched case-insensitively and the first match wins; it returns null when
	 * the header is absent. The caller must check that the array is non-null.
	 */
	private String getApigeeRouteFromHeader(Header[] headers) {
		for (Header header : headers) {
			if (header.getName().equalsIgnoreCase("apigee-route")) {
				return header.getValue();
			}
		}
		return null;
	}

	/**
	 * Turns merged JSON back into the value-object class for its type. An empty string, a null
	 * type, or a type such as CONFIG_ALL yields null.
	 */
	private IValueObject getValueObject(String jsonData, CONFIG_TYPE type) {

		if (TextUtils.isEmpty(jsonData) || type == null)
			return null;
		switch (type) {
		case CONFIG_EDE:
			return (IValueObject) UtilityMethods.fromJson(
					jsonData, EDEConfigVO.class);
		case CONFIG_APP:
			return (IValueObject) UtilityMethods.fromJson(jsonData,
					ConfigurationVO.class);
		case CONFIG_MONETIZATION:
			return (IValueObject) UtilityMethods.fromJson(
					jsonData, MonetizationVO.class);
		default:
			break;
		}
		return null;
	}

	/**
	 * Returns true when the caller must not issue its own request. For CONFIG_ALL it starts only
	 * the missing types itself. For example, with the set holding {APP}, it fetches EDE and
	 * monetization, adds both, and returns true.
	 */
	private boolean isApiCallOfTypeInitiated(CONFIG_TYPE configType,
			boolean shouldFetchAuthToken) {

		if (mConfigCallInitiatedSet.contains(configType)) {
			return true;
		}
		if (configType == CONFIG_TYPE.CONFIG_ALL) {
			if (mConfigCallInitiatedSet.contains(CONFIG_TYPE.CONFIG_APP)
					&& mConfigCallInitiatedSet.contains(CONFIG_TYPE.CONFIG_EDE)
					&& mConfigCallInitiatedSet
							.contains(CONFIG_TYPE.CONFIG_MONETIZATION)) {
				return true;
			} else {
				if (!mConfigCallInitiatedSet.contains(CONFIG_TYPE.CONFIG_APP)) {
					fetchAppConfig(shouldFetchAuthToken);
					mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_APP);
				}
				if (!mConfigCallInitiatedSet.contains(CONFIG_TYPE.CONFIG_EDE)) {
					fetchEDEConfig();
					mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_EDE);
				}
				if (!mConfigCallInitiatedSet
						.contains(CONFIG_TYPE.CONFIG_MONETIZATION)) {
					fetchMonetizationConfig(shouldFetchAuthToken);
					mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_MONETIZATION);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * With prequalification enabled, eligibility is requested only for a logged-in user; a
	 * logged-out user gets neither the call nor the reset. With the feature off or no config, the
	 * stored DC segment id is cleared.
	 */
	private void makeEligibilityCallIfRequired() {
		if (MelvivexPhoneApplication.getConfig() != null
				&& MelvivexPhoneApplication.getConfig().isFeaturePrequalificationEnabled()) {
			boolean isLogged = UserSession.isLoggedIn();
			if (isLogged) {
				ControllerFactory.createPrequalEligibilityController(null)
						.getPrequalEligibiltyStatus();
			}
		} else {
			if (MelvivexPhoneApplication.getInstance() != null
					&& MelvivexPhoneApplication.getInstance()
							.getPreferenceHelper() != null) {
				MelvivexPhoneApplication
						.getInstance().getPreferenceHelper()
						.setDCSegmentId(null);
			}
		}
	}

	/**
	 * Posts to the main looper so the flag and both sets change on the same thread where
	 * MergeThread.onPostExecute runs. Types that have not arrived yet merge on arrival through
	 * onAppConfigUpdate, because the flag is now true.
	 */
	private void mergeOnTargetConfigResponse(final boolean success) {
		AppLogger.logDebug(TAG, "mergeOnTargetConfigResponse() - Adobe Target call finished: " + (success ? "SUCCESS" : "FAILED"));

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				isTTCallFinished = true;
				if (success) {
					AppLogger.logDebug(TAG, "mergeOnTargetConfigResponse() - Starting merge of configs with Adobe Target");
					// The loop only starts tasks. Their onPostExecute removals are queued on this
					// same main thread, so they cannot run while this loop is iterating the set.
					for(CONFIG_TYPE configType : mFinishedCallSet) {
						new MergeThread().execute(configType);
					}
				} else {
					AppLogger.logDebug(TAG, "mergeOnTargetConfigResponse() - Skipping merge, using config as-is");
					// Publishes each stored value object as is and removes it through the
					// iterator. A type whose value object is null is skipped and stays in
					// mFinishedCallSet.
					String appConfig = null;
					if(mFinishedCallSet != null) {
						Iterator<CONFIG_TYPE> iterator = mFinishedCallSet.iterator();
						while (iterator.hasNext()) {
							CONFIG_TYPE type = iterator.next();
							if (type == CONFIG_TYPE.CONFIG_APP && mConfigVO != null) {
								appConfig = UtilityMethods.toJson(mConfigVO);
								if (!TextUtils.isEmpty(appConfig)) {
									AppLogger.logDebug(TAG, "mergeOnTargetConfigResponse() - Setting final APP config (no merge)");
									MelvivexPhoneApplication
											.getInstance()
											.getAppUtils().setConfig(appConfig, mConfigVO);
								} else {
									AppLogger.logError(TAG, "mergeOnTargetConfigResponse() - Config string is EMPTY!");
								}
								notifyObserversOnConfigUpdate(type);
								mConfigCallInitiatedSet.remove(type);
								iterator.remove();
							}
							else if (type == CONFIG_TYPE.CONFIG_EDE && mEdeConfig != null) {
								EdeConfigManager.getInstance().saveConfig(UtilityMethods
										.toJson(mEdeConfig), mEdeConfig);
								notifyObserversOnConfigUpdate(type);
								mConfigCallInitiatedSet.remove(type);
								iterator.remove();
							}
							else if (type == CONFIG_TYPE.CONFIG_MONETIZATION && mMonetizationVo != null) {

								MonetizationConfigManager.getInstance().saveConfig(UtilityMethods.toJson(mMonetizationVo),
										mMonetizationVo);
								notifyObserversOnConfigUpdate(type);
								mConfigCallInitiatedSet.remove(type);
								iterator.remove();
							}
							// Checked after each entry: once the last initiated type is published,
							// the flag resets so the next round waits for TT again.
							if (mConfigCallInitiatedSet.size() == 0) {
								isTTCallFinished = false;
							}
						}
					}
				}
			} // end of run()

		});
	}

	/**
	 * For the app config, the secret-key check runs before observers are told. The home-page A/B
	 * test refresh runs after them, so observers already see the new config.
	 */
	private void notifyObserversOnConfigUpdate(CONFIG_TYPE configType) {
		if (configType == CONFIG_TYPE.CONFIG_APP) {
			checkAndCallSecretApiService();
		}
		setChanged();
		notifyObservers(configType);
		if(configType == CONFIG_TYPE.CONFIG_APP) {
			MspUrls.refreshHomePageAbTest();
		}
	}

	/**
	 * Compares the stored wallet V3 preference with the flag in the new config and calls
	 * WalletManager.isWalletReady only when they differ, then stores the new flag. With no config
	 * available, it returns without touching the preference.
	 */
	private void notifyObserversToFlushCache() {
		boolean isV3Enabled = MelvivexPhoneApplication
				.getInstance().getPreferenceHelper()
				.getFeatureWalletV3Status();
		ConfigurationVO.PayLoad.Config mConfig = ConfigurationUtils
				.safeGetConfig();
		if (mConfig == null) {
			return;
		}
		boolean isV3FlagEnbled = mConfig.getFeatureWalletV3APIEnabled();
		if (isV3Enabled != isV3FlagEnbled) {
			WalletManager.isWalletReady();
		}
		MelvivexPhoneApplication
				.getInstance().getPreferenceHelper()
				.setFeatureWalletV3Status(isV3FlagEnbled);
	}

	private void notifyObserversToStoreUtil() {
		setChanged();
		notifyObservers("store_utils");
	}

	/**
	 * Records the arrival of a type. A merge starts only if the TT call has ended and the type was
	 * requested; otherwise the type waits in mFinishedCallSet for mergeOnTargetConfigResponse.
	 * After a TT failure mTargetConfigVo stays as it was, so a late type whose TT string is empty
	 * is republished without an overlay.
	 */
	private void onAppConfigUpdate(CONFIG_TYPE configType) {
		mFinishedCallSet.add(configType);
		AppLogger.logDebug(TAG, "onAppConfigUpdate() - Config type " + configType + " finished. isTTCallFinished: " + isTTCallFinished);
		if (mConfigCallInitiatedSet == null || !isTTCallFinished) {
			AppLogger.logDebug(TAG, "onAppConfigUpdate() - MERGE BLOCKED! Waiting for Adobe Target (isTTCallFinished: " + isTTCallFinished + ")");
			return;
		}

		if (mConfigCallInitiatedSet.contains(configType)) {
			AppLogger.logDebug(TAG, "onAppConfigUpdate() - Starting MergeThread for " + configType);
			new MergeThread().execute(configType);
		}
	}

	/**
	 * An empty string or null type saves nothing. The casts rely on valueObject having been
	 * produced by getValueObject for the same type.
	 */
	private void saveConfigInPreference(String configString,
			CONFIG_TYPE configType, IValueObject valueObject) {
		if (TextUtils.isEmpty(configString) || configType == null) {
			return;
		}
		AppLogger.logDebug(TAG, "saveConfigInPreference() - Saving config type: " + configType);
		switch (configType) {
		case CONFIG_APP:
			AppLogger.logDebug(TAG, "saveConfigInPreference() - Setting FINAL merged APP config (after Adobe Target merge)");
			MelvivexPhoneApplication
					.getInstance().getAppUtils().setConfig(configString,
							(ConfigurationVO) valueObject);
			break;
		case CONFIG_EDE:
			EdeConfigManager.getInstance().saveConfig(configString,
					(EDEConfigVO) valueObject);
			break;
		case CONFIG_MONETIZATION:
			MonetizationConfigManager.getInstance().saveConfig(configString,
					(MonetizationVO) valueObject);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the app-level start-up calls, refreshes delivery info, makes the eligibility call if
	 * needed and verifies the stored device tag, in that order.
	 */
	private void triggerStartUpApiCalls() {
		MelvivexPhoneApplication
				.getInstance().getAppUtils().performStartUpCalls();
		DeliveryInfoManager.getInstance().refreshDeliveryInfo();
		makeEligibilityCallIfRequired();
		DeviceTagUtils.verifyStoredDeviceTag();
	}

	public void fetchConfigOfType(CONFIG_TYPE configType,
			boolean shouldFetchAuthToken) {
		AppLogger.logDebug(TAG, "fetchConfigOfType() - Type: " + configType + ", shouldWaitForConnect: " + shouldFetchAuthToken);
		// The TT fetch starts only when nothing is in flight. For example, calling for APP and
		// then EDE fetches TT once, on the APP call.
		if (null != configType && mConfigCallInitiatedSet.size() == 0) {
			AppLogger.logDebug(TAG, "fetchConfigOfType() - First config fetch, fetching Adobe Target config first");
			fetchTTConfig();
		}

		// A type that is already in flight, or CONFIG_ALL (which starts its missing parts itself),
		// returns here without a second request.
		if (isApiCallOfTypeInitiated(configType, shouldFetchAuthToken)) {
			return;
		}
		switch (configType) {
		case CONFIG_APP:
			fetchAppConfig(shouldFetchAuthToken);
			mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_APP);
			break;
		case CONFIG_EDE:
			fetchEDEConfig();
			mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_EDE);
			break;
		case CONFIG_MONETIZATION:
			fetchMonetizationConfig(shouldFetchAuthToken);
			mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_MONETIZATION);
			break;
		case CONFIG_ALL:
			fetchConfigs(shouldFetchAuthToken);
			mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_APP);
			mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_EDE);
			mConfigCallInitiatedSet.add(CONFIG_TYPE.CONFIG_MONETIZATION);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAppConfigUpdateFailure() {
		AppLogger.logError(TAG, "onAppConfigUpdateFailure() - FAILED: /v1/configures/client API call failed");
		// When there is no fresh config in memory, the saved config is loaded if one exists.
		// CONFIG_APP is still reported as finished so the round can complete and observers are
		// notified.
		if (mConfigVO == null && ConfigurationUtils.hasConfig()) {
			AppLogger.logDebug(TAG, "onAppConfigUpdateFailure() - Falling back to cached/local config");
			mConfigVO = MelvivexPhoneApplication.getInstance().getAppUtils().loadSavedConfigVo();
		} else if (mConfigVO == null) {
			AppLogger.logError(TAG, "onAppConfigUpdateFailure() - NO FALLBACK CONFIG AVAILABLE!");
		}
		onAppConfigUpdate(CONFIG_TYPE.CONFIG_APP);
		notifyObserversToStoreUtil();
		notifyObserversToFlushCache();
	}

	@Override
	public void onConfigUpdated(ConfigurationVO mConfigVO) {
		AppLogger.logDebug(TAG, "onConfigUpdated() - SUCCESS: Config received from /v1/configures/client API");
		// Defaults to "false" when no headers were captured. If headers exist but lack
		// apigee-route, the lookup yields null and null is stored.
		String apigeeRouteHeaderValue = "false";
		if (adapterTaskConfig != null
				&& adapterTaskConfig.getmHeaderResponses() != null) {
			apigeeRouteHeaderValue = getApigeeRouteFromHeader(adapterTaskConfig
					.getmHeaderResponses());
		}
		// The parameter shadows the field, so this.mConfigVO is needed to keep the response.
		this.mConfigVO = mConfigVO;
		this.mConfigVO.getPayload().getConfig()
				.setApigeeRouteValue(apigeeRouteHeaderValue);
		AppLogger.logDebug(TAG, "onConfigUpdated() - Config will be merged with Adobe Target response");
		onAppConfigUpdate(CONFIG_TYPE.CONFIG_APP);
		notifyObserversToStoreUtil();
		notifyObserversToFlushCache();
	}

	@Override
	public void onEDEConfigUpdated(EDEConfigVO mEdeConfig) {
		this.mEdeConfig = mEdeConfig;
		onAppConfigUpdate(CONFIG_TYPE.CONFIG_EDE);
	}

	@Override
	public void onEdeConfigUpdateFailure() {
		// On failure the cached EDE config is used only if nothing newer is held; the type is then
		// reported finished either way.
		if (mEdeConfig == null) {
			mEdeConfig = EdeConfigManager.getInstance().getConfig();
		}
		onAppConfigUpdate(CONFIG_TYPE.CONFIG_EDE);
	}

	@Override
	public void onMonetizationConfigUpdateFailure() {
		// Uses the cached monetization config only when no response is held, then reports the type
		// as finished so the round can complete.
		if (mMonetizationVo == null) {
			mMonetizationVo = MonetizationConfigManager.getInstance().getConfig();
		}
		onAppConfigUpdate(CONFIG_TYPE.CONFIG_MONETIZATION);
	}

	@Override
	public void onMonetizationConfigUpdated(MonetizationVO response) {
		this.mMonetizationVo = response;
		onAppConfigUpdate(CONFIG_TYPE.CONFIG_MONETIZATION);
	}

	@Override
	public void onSecretApiKeyComplete() {
		// Saves the current app config version against the new key before the start-up calls run.
		MelvivexPhoneApplication.getInstance()
				.getPreferenceHelper()
				.saveApiConfigVersion(
						MelvivexPhoneApplication.getInstance().getAppUtils()
								.getConfig().getAppConfigVersion());
		triggerStartUpApiCalls();
	}

	@Override
	public void onSecretApiKeyFailure() {
		// Start-up continues even when fetching the key fails.
		triggerStartUpApiCalls();
	}

	@Override
	public void onTargetConfigUpdateFailure() {
		AppLogger.logDebug(TAG, "onTargetConfigUpdateFailure() - Adobe Target config fetch failed, proceeding without merge");
		mergeOnTargetConfigResponse(false);
	}

	@Override
	public void onTargetConfigUpdated(TargetConfigVO response) {
		AppLogger.logDebug(TAG, "onTargetConfigUpdated() - SUCCESS: Adobe Target config received");
		// Stored before the merge is posted, so that every MergeThread started from the post reads
		// this response.
		this.mTargetConfigVo = response;
		mergeOnTargetConfigResponse(true);
	}

	/**
	 * doInBackground merges and parses off the main thread; onPostExecute saves, notifies and
	 * clears state on the main thread.
	 */
	private class MergeThread extends AsyncTask<Object, Void, Object> {

		/**
		 * Reads the held value object and clears it, so each response is serialised once. A second
		 * task for the same type gets null until a new response arrives.
		 */
		private String getConfigStringFromConfigVo(CONFIG_TYPE configType) {
			if (configType == null)
				return null;
			switch(configType) {
			case CONFIG_APP:
				if (ConfigurationManager.this.mConfigVO != null) {
					String configStr = UtilityMethods.toJson(ConfigurationManager.this.mConfigVO);
					ConfigurationManager.this.mConfigVO = null;
					return configStr;
				}
				break;
			case CONFIG_EDE:
				if (ConfigurationManager.this.mEdeConfig != null) {
					String configStr = UtilityMethods.toJson(ConfigurationManager.this.mEdeConfig);
					ConfigurationManager.this.mEdeConfig = null;
					return configStr;
				}
				break;
			case CONFIG_MONETIZATION:
				if (ConfigurationManager.this.mMonetizationVo != null) {

					String configStr = UtilityMethods.toJson(ConfigurationManager.this.mMonetizationVo);
					ConfigurationManager.this.mMonetizationVo = null;
					return configStr;
				}
				break;
			default:
				break;
			
			}
			return null;
		}

		/**
		 * Returns an empty string when there is no TT payload or the type is unknown; the caller
		 * treats an empty string as "no overlay".
		 */
		private String getTTConfigStringForType(CONFIG_TYPE configType) {
			if (mTargetConfigVo != null
					&& mTargetConfigVo.getPayload() != null
					&& configType != null) {
				switch (configType) {
				case CONFIG_APP:
					return mTargetConfigVo.getPayload().getTTConfig();
				case CONFIG_EDE:
					return mTargetConfigVo.getPayload().getTTEDEConfig();
				case CONFIG_MONETIZATION:
					return mTargetConfigVo.getPayload()
							.getTTMonetisationConfig();
				default:
					break;
				}
			}
			return "";
		}

		/**
		 * Example: a config with {"a":1,"b":"x"} and TT {"b":"y","c":2} ends as {"a":1,"b":"y"}.
		 * "c" is ignored because it is not already present, and the log reports 1/2. An empty TT
		 * string value is also skipped.
		 */
		private void mergeConfigOfType(ConfigThreadVO configThreadVO) {

			CONFIG_TYPE configType = null;
			if (configThreadVO != null) {
				configType = configThreadVO.type;
			}
			if (configType == null) {
				return;
			}
			String configString = getConfigStringFromConfigVo(configType);
			String type = String.valueOf(configType);
			AppLogger.logDebug(TAG, "mergeConfigOfType() - Type: " + type + ", configString available: " + !TextUtils.isEmpty(configString));
			Type mapType = new TypeToken<Map<String, Object>>() {
			}.getType();
			int ttValuesApplied = 0;
			Map<String, Object> retMap = null;
			if (!TextUtils.isEmpty(configString)) {
				// Gson parses into a map, and nested objects become LinkedTreeMap instances. That
				// is why the casts below hold and why edits to payloadMap change retMap in place.
				retMap = new Gson().fromJson(configString, mapType);
			}

			Map<String, Object> ttConfigMap = null;
			if (mTargetConfigVo != null
					&& mTargetConfigVo.getPayload() != null) {
				String ttConfigString = getTTConfigStringForType(configType);
				AppLogger.logDebug(TAG, "mergeConfigOfType() - Adobe Target config string available: " + !TextUtils.isEmpty(ttConfigString));
				if (!TextUtils.isEmpty(ttConfigString)) {
					ttConfigMap = new Gson().fromJson(ttConfigString, mapType);
				}
			}

			Map<String, Object> payloadMap = null;
			if (retMap != null && retMap.containsKey("payload")) {
				payloadMap = (LinkedTreeMap<String, Object>) retMap.get("payload");
			}

			// For the app config the overlay applies to payload.config; for EDE and monetization
			// it applies to payload itself.
			if (configType == CONFIG_TYPE.CONFIG_APP && payloadMap != null
					&& payloadMap.containsKey("config")) {
				payloadMap = (LinkedTreeMap<String, Object>) payloadMap.get("config");
			}

			// Target values replace only keys already present in the fetched config
			if (ttConfigMap != null && payloadMap != null) {
				for (Map.Entry<String, Object> entry : ttConfigMap.entrySet()) {
					if (payloadMap.containsKey(entry.getKey())
							&& entry.getValue() != null) {
						if (entry.getValue() instanceof String) {
							if (TextUtils.isEmpty((String) entry.getValue()))
								continue;
							payloadMap.put(entry.getKey(), entry.getValue());
						} else {
							if (entry.getValue() == null)
								continue;
							payloadMap.put(entry.getKey(), entry.getValue());
						}
						ttValuesApplied++;
					}
				}

				AppLogger.logDebug(TAG, "mergeConfigOfType() - Merged " + ttValuesApplied + "/" + ttConfigMap.size() + " Adobe Target values into config");
			} else {
				AppLogger.logDebug(TAG, "mergeConfigOfType() - No merge performed (ttConfigMap: " + (ttConfigMap != null) + ", payloadMap: " + (payloadMap != null) + ")");
			}
			// Serialises the whole edited map back to JSON. If this throws, configString stays
			// null, so nothing is saved, but observers are still notified for the type.
			if (retMap != null) {
				try {
					JSONObject jObject = new JSONObject(retMap);
					if (configThreadVO != null) {
						configThreadVO.configString = jObject.toString();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

		}

		/**
		 * Expects a CONFIG_TYPE as params[0]. It always returns a ConfigThreadVO, whose type is
		 * null when no usable parameter was passed.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			ConfigThreadVO configThreadVO = new ConfigThreadVO();
			if (params != null && params.length > 0) {
				CONFIG_TYPE configType = (CONFIG_TYPE) params[0];
				if (configType != null) {
					AppLogger.logDebug(TAG, "MergeThread.doInBackground() - Merging config type: " + configType);
					configThreadVO.type = configType;
					mergeConfigOfType(configThreadVO);
					IValueObject valueObject = null;
					valueObject = getValueObject(configThreadVO.configString,
							configThreadVO.type);
					configThreadVO.valueObject = valueObject;
				}
			}
			return configThreadVO;
		}

		/**
		 * Runs on the main thread. A result with a null type changes nothing, so that type stays
		 * in both sets.
		 */
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			ConfigThreadVO configThreadVO = null;
			if (result != null && result instanceof ConfigThreadVO) {
				configThreadVO = (ConfigThreadVO) result;
			}
			if (configThreadVO != null && configThreadVO.type != null) {
				AppLogger.logDebug(TAG, "MergeThread.onPostExecute() - Merge complete for type: " + configThreadVO.type + ", saving to preferences");
				saveConfigInPreference(configThreadVO.configString,
						configThreadVO.type, configThreadVO.valueObject);
				notifyObserversOnConfigUpdate(configThreadVO.type);
				mConfigCallInitiatedSet.remove(configThreadVO.type);
				mFinishedCallSet.remove(configThreadVO.type);
				if (mConfigCallInitiatedSet.size() == 0) {
					isTTCallFinished = false;
				}
			}
		}

		/**
		 * Carries the type, merged JSON and parsed value object from the background step to
		 * onPostExecute.
		 */
		private class ConfigThreadVO {
			String configString;
			CONFIG_TYPE type;
			IValueObject valueObject;
		}
	}
}
