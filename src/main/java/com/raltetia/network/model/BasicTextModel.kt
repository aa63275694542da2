/*
 * Serializable text model pairing a string value with optional layout styles whose transitions
 * depend on the Predicates type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles defaults to null, so serialized input may omit it, while value has no default and must be
 * present.
 */
@Serializable
data class BasicTextModel<Predicates>(
    val styles: LayoutStyle<
        BasicTextElements,
        ConditionalStyleTransition<
            BasicTextTransitions,
            Predicates
            >
        >? = null,
    val value: String
)
