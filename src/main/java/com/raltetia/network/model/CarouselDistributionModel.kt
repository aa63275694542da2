/*
 * Describes a serializable carousel layout with viewable-item byte values, peek-through sizes and
 * optional styles whose transitions are conditioned on Predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * The styles field defaults to null, so decoding still succeeds when the input omits it.
 */
@Serializable
data class CarouselDistributionModel<Predicates>(
    val viewableItems: List<UByte>,
    val peekThroughSize: List<PeekThroughSize>,
    val styles: LayoutStyle<CarouselDistributionElements, ConditionalStyleTransition<CarouselDistributionTransitions, Predicates>>? = null
)
