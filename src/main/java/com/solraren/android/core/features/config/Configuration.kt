package com.solraren.android.core.features.config

import com.solraren.android.core.communication.error.ErrorLogger
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore
import org.json.JSONException
import org.json.JSONObject

/**
 * The analytics SDK's project configuration: the last downloaded one, kept as JSON in the SDK's
 * preferences ([PreferencesKey.RAW_CONFIGURATION_AS_JSON]). Until one is downloaded every feature
 * flag is off.
 */
class Configuration(private val preferencesStore: PreferencesStore) {

    /** Where configuration problems are reported; set by the refresher before each download. */
    var logMonitor: ErrorLogger? = null

    /** The downloaded configuration, or null while none was stored or it does not parse. */
    val downloadedConfig: JSONObject?
        get() {
            val raw = preferencesStore.getString(PreferencesKey.RAW_CONFIGURATION_AS_JSON, null) ?: return null
            return try {
                JSONObject(raw)
            } catch (e: JSONException) {
                null
            }
        }

    /**
     * True when the downloaded configuration lists [featureFlagName] among its enabled feature flags
     * (its "featureFlags" array of names).
     */
    fun isFeatureEnabled(featureFlagName: String): Boolean {
        val flags = downloadedConfig?.optJSONArray("featureFlags") ?: return false
        for (i in 0 until flags.length()) {
            if (flags.optString(i) == featureFlagName) return true
        }
        return false
    }
}
