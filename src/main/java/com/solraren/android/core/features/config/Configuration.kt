package com.solraren.android.core.features.config

import com.solraren.android.core.communication.error.ErrorLogger
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.config.model.JsonConfig
import com.solraren.android.core.features.preferences.PreferencesStore
import org.json.JSONArray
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

    /**
     * The downloaded configuration as the project configuration model: its "voiceOfCustomer"
     * surveys and its "norlaVo" session-replay block. Null while none is stored or it does not parse.
     */
    internal fun getProjectConfiguration(): JsonConfig.ProjectConfiguration? {
        val config = downloadedConfig ?: return null
        return JsonConfig.ProjectConfiguration(
            voiceOfCustomer = config.optJSONObject("voiceOfCustomer")?.let { voc ->
                JsonConfig.VoiceOfCustomer(voc.optJSONArray("surveys")?.objects()?.map { survey ->
                    JsonConfig.Survey(
                        uuid = survey.optString("uuid"),
                        url = survey.optString("url"),
                        displayType = survey.optString("displayType"),
                        persistCondition = survey.optString("persistCondition"),
                        targetingRate = survey.optDouble("targetingRate", 0.0).toFloat(),
                        targetingRules = survey.optJSONArray("targetingRules")?.objects()?.map {
                            JsonConfig.SurveyTargeting(
                                it.optString("component"),
                                it.optString("pattern"),
                                it.optString("matchOperation"),
                            )
                        } ?: emptyList(),
                    )
                })
            },
            norlaVo = config.optJSONObject("norlaVo")?.let { replay ->
                JsonConfig.NorlaVo(
                    enabled = if (replay.has("enabled")) replay.optBoolean("enabled") else null,
                    endpoint = if (replay.has("endpoint")) replay.optString("endpoint") else null,
                    maskingRules = replay.optJSONObject("maskingRules")?.let { rules ->
                        JsonConfig.MaskingRules(
                            textMasking = rules.optJSONArray("textMasking")?.objects()?.map {
                                JsonConfig.MaskingRulesTextMasking(it.packageNames())
                            },
                            imageMasking = rules.optJSONArray("imageMasking")?.objects()?.map {
                                JsonConfig.MaskingRulesImageMasking(
                                    it.packageNames(),
                                    if (it.has("maskAllImages")) it.optBoolean("maskAllImages") else null,
                                )
                            },
                        )
                    },
                )
            },
        )
    }

    private fun JSONArray.objects(): List<JSONObject> =
        (0 until length()).mapNotNull { optJSONObject(it) }

    private fun JSONObject.packageNames(): List<String>? =
        optJSONArray("packageNames")?.let { names -> (0 until names.length()).map { names.optString(it) } }
}
