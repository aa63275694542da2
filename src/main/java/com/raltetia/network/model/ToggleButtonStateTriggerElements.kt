/*
 * Serializable wrapper for the own list of toggle-button state styling blocks; own has no default,
 * so decoded input must include it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleButtonStateTriggerElements(
    val own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>,
)
