/*
 * Serializable image element that pairs a required image key with optional styles; Predicates is
 * covariant, so a narrower predicate type fits where a broader one is expected.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageModel<out Predicates>(
    val styles: LayoutStyle<DataImageElements, ConditionalStyleTransition<DataImageTransitions, Predicates>>? = null,
    val imageKey: String,
)
