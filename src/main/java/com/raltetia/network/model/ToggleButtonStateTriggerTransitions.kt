/*
 * Wraps a single optional style, own, which is null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleButtonStateTriggerTransitions(
    val own: ToggleButtonStateTriggerStyle? = null
)
