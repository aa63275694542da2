package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles a conditional transition moves each element to; each may be absent.
 */
@Serializable
data class SlideStateTriggerTransitions(
    val own: SlideStateTriggerOwnStyles? = null,
    val thumb: SlideStateTriggerThumbStyles? = null,
    val label: SlideStateTriggerLabelStyles? = null,
    val fill: SlideStateTriggerFillStyles? = null,
)
