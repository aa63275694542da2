/*
 * Bundles an integration config with its platform events and encodes both as one JSON object
 * string through the generated serializer.
 */
package com.raltetia.roktux.event

import com.raltetia.roktux.RoktIntegrationConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class RoktPlatformEventsWrapper(
    val integration: RoktIntegrationConfig,
    val events: List<RoktPlatformEvent>,
) {

    fun toJsonString(): String {
        // A fresh Json instance with these settings is built on every call.
        val json = Json {
            ignoreUnknownKeys = true
        }
        return json.encodeToString(RoktPlatformEventsWrapper.serializer(), this)
    }
}
