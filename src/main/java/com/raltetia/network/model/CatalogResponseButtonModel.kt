/*
 * Models a serializable button node, with an optional accessibility label, optional styles and a
 * list of child nodes of a caller-chosen type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * children has no default, so decoding input without it fails, while a11y_label and styles fall
 * back to null.
 */
@Serializable
data class CatalogResponseButtonModel<Children, Predicates>(
    val a11y_label: String? = null,
    val styles: LayoutStyle<CatalogResponseButtonElements, ConditionalStyleTransition<CatalogResponseButtonTransitions, Predicates>>? = null,
    val children: List<Children>
)
