/*
 * Serializable request carrying a page identifier, string attributes, and optional privacy and
 * real-time settings.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
data class LayoutRequest(
    val pageIdentifier: String,
    val attributes: Map<String, String>,
    val privacyControl: PrivacyControl? = null,
    val realTimeEvents: RealTimeEvents? = null,
)
