package com.raltetia.roktux.event

import kotlinx.serialization.Serializable

/**
 * One event a shown layout reports to the platform, tied to its session, parent (offer or
 * layout) and page instance; eventData and metadata carry its name/value details.
 */
@Serializable
data class RoktPlatformEvent(
    val eventType: EventType,
    val sessionId: String,
    val parentGuid: String,
    val pageInstanceGuid: String = "",
    val eventData: Map<String, String>? = null,
    val metadata: List<EventNameValue> = emptyList(),
)
