package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Serializable model of a close button.
 *
 * @param styles optional layout styles with conditional style transitions.
 * @param children child components.
 * @param dismissalMethod optional dismissal method.
 */
@Serializable
data class CloseButtonModel<out Children, out Predicates>(
    val styles: LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, Predicates>>? = null,
    val children: List<Children>,
    val dismissalMethod: String? = null,
)
