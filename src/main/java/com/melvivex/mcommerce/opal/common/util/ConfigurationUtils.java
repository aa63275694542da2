package com.melvivex.mcommerce.opal.common.util;

import android.text.TextUtils;

import adapter.AppStartupController;
import app.ui.dimens.SignInState;
import gimbal.GimbalManager;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.values.ConstantValues;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.helper.testandtarget.ConfigurationManager;

/**
 * Keeps this instance's config plus a static cache shared across the process. A new config pushes
 * its values into SignInState and the debug flag.
 */
public class ConfigurationUtils {

    /**
     * Null until initAppConfig or setConfig finds a payload that holds a config.
     */
    private ConfigurationVO.PayLoad.Config config = null;
    /**
     * clearListener nulls this; both notify methods fetch ConfigurationManager again on their next
     * call.
     */
    private ConfigurationUpdateObserver configListener = ConfigurationManager.getInstance();

    // ============================================================================================
    // Private Helper Methods
    // ============================================================================================

    /**
     * Enables debugging on the application when Omniture is enabled.
     */
    private void applyOmnitureEnabled(boolean isOmnitureEnabled) {
        // Only switches debugging on; a false value never switches it off.
        if (isOmnitureEnabled) {
            MelvivexPhoneApplication.getInstance().setDebugEnabled(true);
        }
    }

    // ============================================================================================
    // Static Lifecycle Methods (for cross-class cache management)
    // ============================================================================================

    /**
     * Quick check for config availability.
     * For readiness checks only - doesn't throw if config not ready.
     *
     * @return true if config is loaded and ready, false otherwise
     */
    public static boolean hasConfig() {
        // Not a pure check: on a cache miss this loads the saved config and applies it through the
        // application's ConfigurationUtils.
        return safeGetConfig() != null;
    }

    /**
     * Clears the ConfigurationUtils cache, forcing re-initialization on next access.
     */
    public static void clearConfigCache() {
        ConfigHolder.clearCache();
    }

    /**
     * Gets config using lazy singleton pattern - ensures it's ready.
     * Uses ConfigHolder for thread-safe lazy initialization.
     *
     * @return Config object, or null if not ready
     */
    public static ConfigurationVO.PayLoad.Config safeGetConfig() {
        // Null when the application, its ConfigurationUtils, or a usable saved config is
        // unavailable.
        final ConfigurationVO.PayLoad.Config config = ConfigHolder.getCachedConfig();
        // This works because ConfigHolder.getInstance() is thread-safe and will initialize if needed
        if (config == null) {
            AppLogger.logDebug("ConfigurationUtils", "safeGetConfig() - Returning NULL config (ConfigurationUtils not initialized yet?)");
        }
        return config;
    }

    // Static inner class for config caching
    private static abstract class ConfigHolder {
        /**
         * volatile so the unsynchronized read in getCachedConfig sees a value stored inside the
         * synchronized block.
         */
        private static volatile ConfigurationVO.PayLoad.Config config = null;

        static ConfigurationVO.PayLoad.Config getCachedConfig() {
            // Read once into a local so the check and the return use the same value even if
            // clearCache runs in between.
            ConfigurationVO.PayLoad.Config cached = config;
            if (cached == null) {
                AppLogger.logDebug("ConfigurationUtils", "ConfigHolder.getInstance() - Cache MISS, initializing...");
                ConfigurationVO.PayLoad.Config result = null;
                try {
                    MelvivexPhoneApplication app = MelvivexPhoneApplication.getInstance();
                    if (app != null) {
                        ConfigurationUtils utils = app.getAppUtils();
                        if (utils != null) {
                            result = utils.getConfig();
                            AppLogger.logDebug("ConfigurationUtils", "ConfigHolder.getInstance() - Config loaded: " + (result != null ? "SUCCESS" : "FAILED (null)"));
                        } else {
                            AppLogger.logDebug("ConfigurationUtils", "ConfigHolder.getInstance() - ConfigurationUtils is NULL");
                        }
                    } else {
                        AppLogger.logDebug("ConfigurationUtils", "ConfigHolder.getInstance() - MelvivexPhoneApplication is NULL");
                    }
                } catch (Exception e) {
                    // Any exception while loading is logged and handled like a null result.
                    AppLogger.logError("ConfigurationUtils", "ConfigHolder.getInstance() - Exception during initialization: " + e.getMessage());
                }
                // keep a config stored by another thread in the meantime
                synchronized (ConfigHolder.class) {
                    // A null result is never cached, so the next call tries to load again.
                    if (config == null) {
                        config = result;
                    }
                    return config;
                }
            }
            return cached;
        }

        static void clearCache() {
            synchronized (ConfigHolder.class) {
                AppLogger.logDebug("ConfigurationUtils", "ConfigHolder.refresh() - Clearing cache, next access will reload");
                // Only drops the static cache; each instance's own config field keeps its value.
                config = null;
            }
        }
    }

    // ============================================================================================
    // Private Helper Methods for Side Effects
    // ============================================================================================

    /**
     * Applies configuration side effects when config is loaded.
     */
    private void applyConfig() {
        // applyOmnitureFromConfig dereferences config without a null check, so this must run only
        // after config has been set, as both callers do.
        pushConfigToAnalytics();
        applyOmnitureFromConfig();
    }

    /**
     * Applies Omniture settings from current config.
     */
    private void applyOmnitureFromConfig() {
        applyOmnitureEnabled(config.isOmnitureEnabled());
    }

    /**
     * Pushes configuration values to SignInState.
     */
    private void pushConfigToAnalytics() {
        SignInState ss = SignInState.getInstance();
        if (config != null) {
            // All five values come from the new config, so every config change overwrites them.
            ss.setSignedIn(config.isOmnitureEnabled());
            ss.setTimerCounter(config.getIdleTimeout());
            ss.setRetryCount(config.getSigninTimeout());
            ss.setRefreshPending(config.getFeatureQnAEnabled());
            ss.setCacheEnabled(config.getFeatureMonetizationEnabled());
        }
    }

    // ============================================================================================
    public ConfigurationVO.PayLoad.Config getConfig() {
        // Loads from local storage only and never starts a server fetch. Can still return null if
        // the stored JSON lacks a payload or config.
        if (config == null) {
            AppLogger.logDebug("ConfigurationUtils", "getConfig() - mConfig is null, calling initAppConfig()");
            initAppConfig(false);
        }
        return config;
    }

    public ConfigurationVO.PayLoad.Config getConfiguration() { return getConfig(); }

    public ConfigurationVO.PayLoad.Config getAppConfig() { return getConfig(); }

    public ConfigurationVO.PayLoad.Config getAppConfiguration() { return getConfig(); }

    public ConfigurationVO.PayLoad.Config getFeatureFlags() { return getConfig(); }

    public ConfigurationVO.PayLoad.Config getFeatureConfig() { return getConfig(); }

    public ConfigurationVO.PayLoad.Config getPmpConfig() { return getConfig(); }

    public ConfigurationVO.PayLoad.Config getDimensionConfig() { return getConfig(); }

    public ConfigurationVO.PayLoad.Config getRemoteConfig() { return getConfig(); }

    // ============================================================================================
    // Instance Methods
    // ============================================================================================

    /**
     * Loads configuration from local storage.
     * Returns default config if no saved config exists.
     *
     * @return ConfigurationVO object
     */
    public ConfigurationVO loadSavedConfigVo() {
        String savedConfigString = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getAppConfiguration();

        // Empty or missing storage yields a default object whose payload and config are both
        // non-null. Parsed JSON may lack them, which initAppConfig checks.
        if (TextUtils.isEmpty(savedConfigString)) {
            AppLogger.logDebug("ConfigurationUtils", "getConfigVo() - No saved config found, returning default ConfigurationVO");
            ConfigurationVO configurationVO = new ConfigurationVO();
            // PayLoad and Config are inner classes, so each needs its enclosing instance to be
            // created.
            ConfigurationVO.PayLoad payload = configurationVO.new PayLoad();
            ConfigurationVO.PayLoad.Config config = payload.new Config();
            payload.setConfig(config);
            configurationVO.setPayload(payload);
            return configurationVO;
        }

        AppLogger.logDebug("ConfigurationUtils","getConfigVo() - Loading config from local storage (length: " + savedConfigString.length() + " chars)");

        return (ConfigurationVO) UtilityMethods.fromJson(savedConfigString, ConfigurationVO.class);
    }

    /**
     * Initializes application configuration from local storage.
     * Applies the loaded config and optionally triggers server refresh.
     *
     * @param isServerUpdatedRequired true to fetch fresh config from server
     */
    public void initAppConfig(boolean isServerUpdatedRequired) {
        AppLogger.logDebug("ConfigurationUtils", "initAppConfig() called - isServerUpdatedRequired: " + isServerUpdatedRequired);

        // On failure config keeps its previous value. The static cache is not cleared here.
        ConfigurationVO configVO = loadSavedConfigVo();
        if (configVO.getPayload() != null && configVO.getPayload().getConfig() != null) {
            this.config = configVO.getPayload().getConfig();
            AppLogger.logDebug("ConfigurationUtils", "initAppConfig() - Config loaded from local storage");

            applyConfig();

            // A server fetch is requested only after a local config was found and applied; with
            // nothing saved, no fetch starts here.
            if (isServerUpdatedRequired) {
                AppLogger.logDebug("ConfigurationUtils", "initAppConfig() - Triggering server config fetch");
                ConfigurationManager.getInstance().fetchConfigOfType(ConstantValues.CONFIG_TYPE.CONFIG_APP, true);
            }
        } else {
            AppLogger.logDebug("ConfigurationUtils", "initAppConfig() - FAILED: ConfigurationVO payload or config is null");
        }
    }

    public void notifyConfigSuccess(ConfigurationVO config) {
        AppLogger.logDebug("ConfigurationUtils", "notifyConfigManagerOnAppConfigSuccess() - Called with configVO: " + (config != null ? "VALID" : "NULL"));

        // A null config is only logged; the listener is not told about the failure.
        if (config != null) {
            if (configListener == null) {
                AppLogger.logDebug("ConfigurationUtils", "notifyConfigManagerOnAppConfigSuccess() - mConfigListener is null, getting ConfigurationManager instance");
                configListener = ConfigurationManager.getInstance();
            }

            if (configListener != null) {
                AppLogger.logDebug("ConfigurationUtils", "notifyConfigManagerOnAppConfigSuccess() - Calling mConfigListener.onConfigUpdated()");
                configListener.onConfigUpdated(config);
                AppLogger.logDebug("ConfigurationUtils", "notifyConfigManagerOnAppConfigSuccess() - onConfigUpdated() call completed");
            } else {
                AppLogger.logError("ConfigurationUtils", "notifyConfigManagerOnAppConfigSuccess() - mConfigListener is NULL! Cannot notify!");
            }
        } else {
            AppLogger.logError("ConfigurationUtils", "notifyConfigManagerOnAppConfigSuccess() - configVO is NULL!");
        }
    }

    public void notifyConfigFailure() {
        AppLogger.logError("ConfigurationUtils", "notifyOfConfigFailure() - Config fetch FAILED");
        if (configListener == null) {
            configListener = ConfigurationManager.getInstance();
        }
        if (configListener != null) {
            configListener.onAppConfigUpdateFailure();
        }
    }

    /** The start-up calls that follow a config fetch: the visitor id, then the start-up process. */
    public void performStartUpCalls() {
        AppStartupController startupController = new AppStartupController();
        startupController.fetchVisitorId();
        startupController.startAppStartUpProcess();
    }

    public void clearListener() {
        configListener = null;
    }

    public void resetUtilityCache() {
        UtilityMethods.clearCaches();
    }

    /** A configuration fetched by a controller: applied and saved like one read at start-up. */
    public void updateConfigVOInPreferences(ConfigurationVO configVO) {
        setConfig(new com.google.gson.Gson().toJson(configVO), configVO);
    }

    public void setConfig(String configString, ConfigurationVO configVO) {
        AppLogger.logDebug("ConfigurationUtils", "setConfig() called - configString length: " + (TextUtils.isEmpty(configString) ? "EMPTY" : configString.length() + " chars"));
        // Store previous notification provider before updating config
        ConfigurationVO.PayLoad.Config oldConfig = safeGetConfig();
        // Read before config is replaced and the cache is cleared. On a miss this loads the saved
        // config, so it is the pre-update value. Null when none existed.
        String oldNotificationProvider = oldConfig != null ? oldConfig.getStoreNotificationServiceProvider() : null;
        boolean isNotificationProviderChanged = false;

        if (!TextUtils.isEmpty(configString)) {
            // Ensure config object exists
            if (configVO.getPayload() != null && configVO.getPayload().getConfig() != null) {
                this.config = configVO.getPayload().getConfig();
                AppLogger.logDebug("ConfigurationUtils", "setConfig() - NEW CONFIG SET from server response");

                // Clear cache so safeGetConfig() returns new config
                ConfigurationUtils.clearConfigCache();
                AppLogger.logDebug("ConfigurationUtils", "setConfig() - Cache refreshed");

                applyConfig();

                // Notification Provider Check
                if (!config.getStoreNotificationServiceProvider().equalsIgnoreCase(oldNotificationProvider)) {
                    isNotificationProviderChanged = true;
                }
            }

            // Save string for persistence
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveAppCofiguration(configString);
            AppLogger.logDebug("ConfigurationUtils", "setConfig() - Config saved to local storage");

            // True only when config was replaced above, so config here is the new one.
            if (isNotificationProviderChanged) {
                final boolean isInStoreEnabled = config.isFeatureInStoreEnabled();

                // Without the in-store feature or an accepted EULA, the Gimbal state is left as it
                // is.
                if (isInStoreEnabled && MelvivexPhoneApplication.getInstance().getPreferenceHelper().isEulaAccepted()) {
                    if (config.getStoreNotificationServiceProvider().equalsIgnoreCase("StoreNotificationServiceGimbal")) {
                        // Start needs location services on and fine-location permission. Any other
                        // provider stops Gimbal if it is running.
                        if (!GimbalManager.getInstance().isStarted()) {
                            // check runtime permission
                            if (GeoLocationHelper.isLocationServiceEnabled() && GeoLocationHelper.hasFineLocationPermission(MelvivexPhoneApplication.getInstance())) {
                                GimbalManager.getInstance().start();
                            }
                        }
                    } else {
                        // Tear down
                        if (GimbalManager.getInstance().isStarted()) {
                            GimbalManager.getInstance().stop();
                        }
                    }
                }
            }
        } else {
            AppLogger.logDebug("ConfigurationUtils", "setConfig() - SKIPPED: configString is empty");
        }
    }
}
