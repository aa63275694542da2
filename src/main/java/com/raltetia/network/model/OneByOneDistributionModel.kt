/*
 * Serializable model pairing a required transition with optional layout styles whose conditional
 * transitions use the Predicates type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OneByOneDistributionModel<Predicates>(
    val styles: LayoutStyle<
        OneByOneDistributionElements,
        ConditionalStyleTransition<OneByOneDistributionTransitions, Predicates>
        >? = null,
    val transition: Transition,
)
