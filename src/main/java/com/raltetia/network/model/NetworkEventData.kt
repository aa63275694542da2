/*
 * Serializable wrapper keying real-time event data by string; a missing events field decodes as
 * null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkEventData(
    val events: Map<String, NetworkRealTimeEventData>? = null
)
