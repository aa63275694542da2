/*
 * Serializable scrollable-column node holding optional conditional styles and a required list of
 * generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Omitted styles decode as null, but children has no default and must be present.
 */
@Serializable
public data class ScrollableColumnModel<Children, Predicates>(
    val styles: LayoutStyle<ScrollableColumnElements, ConditionalStyleTransition<ScrollableColumnTransitions, Predicates>>? = null,
    val children: List<Children>
)
