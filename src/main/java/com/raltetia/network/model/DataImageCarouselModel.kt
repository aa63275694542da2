/*
 * Holds settings for a data-driven image carousel; Predicates only types the conditions inside its
 * conditional style transitions.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * When decoding, imageKey and duration must be present, while any omitted optional field falls
 * back to null.
 */
@Serializable
public data class DataImageCarouselModel<Predicates>(
    val styles: LayoutStyle<DataImageCarouselElements, ConditionalStyleTransition<DataImageCarouselTransitions, Predicates>>? = null,
    val indicators: DataImageCarouselIndicators? = null,
    val transition: CarouselTransition? = null,
    val imageKey: String,
    val duration: Int,
    val a11yLabel: String? = null,
)
