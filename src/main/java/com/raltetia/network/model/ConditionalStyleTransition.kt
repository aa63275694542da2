/*
 * Serializable, covariant generic model pairing predicates with a style value and integer
 * duration.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ConditionalStyleTransition<out Styles, out Predicates>(
    val predicates: List<Predicates>,
    val duration: Int,
    val value: Styles
)
