/*
 * Carries decoded start-up settings, with all timings in milliseconds.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

/**
 * Decoding requires the first two fields; the rest fall back to null or an empty map.
 */
@Serializable
class NetworkInitResponse(
    val defaultLaunchDelayMilliseconds: Int,
    val clientTimeoutMilliseconds: Int,
    val clientSessionTimeoutMilliseconds: Int? = null,
    val fonts: List<NetworkFontItem>? = null,
    val featureFlags: Map<String, NetworkFeatureFlag> = emptyMap(),
)
