/*
 * Serializable wrapper holding one boolean match value.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
data class NetworkFeatureFlag(
    val match: Boolean,
)
