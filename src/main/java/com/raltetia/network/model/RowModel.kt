/*
 * Serializable row node: optional layout styles whose transitions are conditioned by Predicates,
 * plus a required children list.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowModel<
    Children,
    Predicates,
    >(
    val styles: LayoutStyle<RowElements,
        ConditionalStyleTransition<RowTransitions, Predicates>>? = null,
    val children: List<Children>,
)
