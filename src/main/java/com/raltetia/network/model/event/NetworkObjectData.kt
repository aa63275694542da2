/*
 * Serializable event record whose four fields, duration included, are all held as strings.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
data class NetworkObjectData(
    val durationMs: String,
    val isSupported: String,
    val trigger: String,
    val browserType: String
)
