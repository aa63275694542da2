package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * A plugin of the experience response, before its schemas are turned into strings.
 */
@Serializable
data class NetworkPlugin(
    val id: String,
    val name: String,
    val config: NetworkPluginConfig,
    val targetElementSelector: String,
)
