/*
 * Holds mutable SDK timing settings and feature flags, with the initialization state starting as
 * failed until something sets it.
 */
package com.raltetia.core.models

class RoktSdkConfig {
    @Volatile
    var initState: InitState = InitState.INIT_FAILED
    var defaultLaunchDelayMilliseconds = 5000 // 5 seconds
    var clientTimeoutMilliseconds = 5000 // 5 seconds
    var clientSessionTimeoutMilliseconds = 30 * 60000 // 30 minutes
    val localFeatureFlags: Map<String, Boolean> = mapOf(
        "time-on-site" to false,
        "mobile-sdk-use-sdk-cache" to true,
        "mobile-sdk-use-temporary-font-cache" to false
    )

    val remoteFeatureFlags: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Keys set false locally always stay off; any other key needs a remote true, so
     * mobile-sdk-use-sdk-cache reads false until the remote map holds it as true.
     */
    fun isFeatureFlagEnabled(key: String): Boolean {
        if (localFeatureFlags[key] == false) {
            return false
        } else if (remoteFeatureFlags[key] == true) {
            return true
        }

        return false
    }
}
