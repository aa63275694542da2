/*
 * Serializable real-time event that pairs a type label with a payload carried as plain string
 * text.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkRealTimeEventData(
    val eventType: String,
    val payload: String,
)
