package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Generic, so serializing needs serializers supplied for both Styles and Predicates.
 */
@Serializable
public data class ConditionalStyleTransition<Styles, Predicates>(
    val predicates: List<Predicates>,
    val duration: Int,
    val value: Styles
)
