/*
 * Initialization settings: a launch delay and client timeouts in milliseconds, optional fonts, and
 * boolean feature flags keyed by string.
 */
package com.raltetia.core.model.init

public data class InitResponseModel(
    val defaultLaunchDelayMilliseconds: Int,
    val clientTimeoutMilliseconds: Int,
    val clientSessionTimeoutMilliseconds: Int? = null,
    val fonts: List<FontItemModel>? = null,
    val featureFlags: Map<String, Boolean>
)
