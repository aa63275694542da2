/*
 * Serializable snapshot of one plugin's offer index, integer states overall and per offer, and
 * dismissal flag.
 */
package com.raltetia.core.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginViewState(
    val pluginId: String,
    val offerIndex: Int,
    val customStates: Map<String, Int>,
    val offerCustomStates: Map<String, Map<String, Int>>,
    val pluginDismissed: Boolean,
)
