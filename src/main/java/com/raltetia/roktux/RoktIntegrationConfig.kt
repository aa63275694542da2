package com.raltetia.roktux

import kotlinx.serialization.Serializable

/**
 * Describes the integration that sends platform events: the host app (its package name and
 * version) and the platform it runs on.
 */
@Serializable
data class RoktIntegrationConfig(
    val name: String,
    val version: String,
    val platform: String = "Android",
)
