/*
 * Groups serializable styling block lists for each part of a slide state trigger.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires own; absent thumb, label and fill become null.
 */
@Serializable
public data class SlideStateTriggerElements(
    val own: List<StatelessStylingBlock<SlideStateTriggerOwnStyles>>,
    val thumb: List<StatelessStylingBlock<SlideStateTriggerThumbStyles>>? = null,
    val label: List<StatelessStylingBlock<SlideStateTriggerLabelStyles>>? = null,
    val fill: List<StatelessStylingBlock<SlideStateTriggerFillStyles>>? = null,
)
