/*
 * Lazily loads and caches a configuration object parsed from JSON. It takes the copy saved in the
 * application's preferences first and falls back to a bundled raw resource when none is saved. A
 * single shared instance is created on the first getInstance call. applyConfigJson parses new JSON
 * and hands it to the observer obtained from ConfigurationManager, without caching it. saveConfig
 * persists the text and replaces the cached object, and notifyUpdateFailure reports a failed
 * update to the same observer.
 */
package ede;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.EDEConfigUpdateObserver;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.helper.testandtarget.ConfigurationManager;
import com.melvivex.mcommerce.opal.recommendationscomponent.model.EDEConfigVO;

public class EdeConfigManager {
    private EDEConfigVO config = null;

    /**
     * Fetched in the constructor and fetched again before each use if it is still null.
     */
    private EDEConfigUpdateObserver observer;

    public static EdeConfigManager instance;

    private EdeConfigManager() {
        observer = ConfigurationManager.getInstance();
    }

    public static EdeConfigManager getInstance() {
        if (instance == null) {
            instance = new EdeConfigManager();
        }

        return instance;
    }

    public EDEConfigVO getConfig() {
        // Loads on first read; if parsing yields null, every later call tries loading again.
        if (config == null) {
            loadConfig();
        }
        return config;
    }

    public void loadConfig() {
        String data = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getEDEConfiguration();
        // An empty or missing saved string switches to the bundled resource, so a first run still
        // gets a configuration.
        if (TextUtils.isEmpty(data)) {
            // Fall back to the bundled configuration
            data = UtilityMethods.readRawResource(MelvivexPhoneApplication.getContext(), "edeconfig");
        }

        config = (EDEConfigVO) UtilityMethods.parseJson(data, EDEConfigVO.class);
    }

    public void applyConfigJson(String configJson) {
        if (observer == null) {
            observer = ConfigurationManager.getInstance();
        }
        // Null or empty JSON is ignored and the observer is not notified; otherwise the parsed
        // result goes to the observer as is and is not cached here.
        if (!TextUtils.isEmpty(configJson)) {
            if (observer != null) {
                EDEConfigVO edeConfig = (EDEConfigVO) UtilityMethods.parseJson(configJson, EDEConfigVO.class);
                observer.onEDEConfigUpdated(edeConfig);
            }
        }
    }

    public void notifyUpdateFailure() {
        if (observer == null) {
            observer = ConfigurationManager.getInstance();
        }

        if (observer != null) {
            observer.onEdeConfigUpdateFailure();
        }
    }

    public void saveConfig(String configJson, EDEConfigVO edeConfig) {
        // Empty JSON changes nothing, so neither the saved text nor the cached object is cleared.
        // The given object is cached without checking that it matches the JSON.
        if (!TextUtils.isEmpty(configJson)) {
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveEDEConfiguration(configJson);
            config = edeConfig;
        }
    }
}
