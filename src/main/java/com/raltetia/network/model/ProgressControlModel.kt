/*
 * Serializable progress control model, generic over child and predicate types.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlModel<out Children, out Predicates>(
    val styles: LayoutStyle<ProgressControlElements, ConditionalStyleTransition<ProgressControlTransitions, Predicates>>? = null,
    val direction: ProgressionDirection,
    val children: List<Children>
)
