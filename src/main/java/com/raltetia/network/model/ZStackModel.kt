/*
 * Serializable generic model holding a list of children and optional conditional styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires children, while omitted styles default to null.
 */
@Serializable
data class ZStackModel<Children, Predicates>(
    val styles: LayoutStyle<ZStackElements, ConditionalStyleTransition<ZStackTransitions, Predicates>>? = null,
    val children: List<Children>,
)
