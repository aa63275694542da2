package com.solraren.android.core.features.config

import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.preferences.PreferencesKey

private const val FEATURE_FLAG_ENABLED = true
private const val FEATURE_FLAG_DISABLED = false

internal fun isFeatureFlagEnabled(coreModule: CoreModule?, featureFlagName: String): Boolean {
    // if core module is null, by default we disable all feature flags
    if (coreModule == null) {
        return FEATURE_FLAG_DISABLED
    }
    // checking if feature flag override is enabled
    if (coreModule.preferencesStore.getBoolean(
            PreferencesKey.DEVELOPER_OVERRIDE_FEATURE_FLAGS_ENABLED,
            false
        )
    ) {
        // getting list of enabled feature flags to override them
        val enabledFeatures = coreModule.preferencesStore.getStringSet(
            PreferencesKey.DEVELOPER_OVERRIDE_FEATURE_FLAGS_STATES,
            emptySet()
        )
        // checking if enabledFeatures list contains current featureFlag
        return if (enabledFeatures?.contains(featureFlagName) == true) {
            FEATURE_FLAG_ENABLED
        } else {
            // While the override is on, any flag missing from the set is off, whatever the
            // configuration says.
            FEATURE_FLAG_DISABLED
        }
    } else {
        // Without the developer override, the downloaded configuration alone decides.
        val isFeatureEnabled = coreModule.configuration.isFeatureEnabled(featureFlagName)
        return isFeatureEnabled
    }
}
