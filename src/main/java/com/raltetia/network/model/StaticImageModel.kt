/*
 * Describes a static image, generic over the predicate type that conditions its style transitions.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Omitted optional fields decode as null, while a missing url makes decoding fail.
 */
@Serializable
data class StaticImageModel<Predicates>(
    val styles: LayoutStyle<StaticImageElements, ConditionalStyleTransition<StaticImageTransitions, Predicates>>? = null,
    val alt: String? = null,
    val title: String? = null,
    val url: StaticImageUrl
)
