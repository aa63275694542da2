/*
 * Serializable model pairing a response key and children with optional styles and link-opening
 * settings, generic over child and predicate types.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only styles and openLinks have defaults, so decoded input may omit just those two fields.
 */
@Serializable
data class CreativeResponseModel<out Children, out Predicates>(
    val responseKey: String,
    val styles: LayoutStyle<CreativeResponseElements,
        ConditionalStyleTransition<CreativeResponseTransitions, Predicates>>? = null,
    val openLinks: LinkOpenTarget? = null,
    val children: List<Children>
)
