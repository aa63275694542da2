/*
 * Pairs a required template with optional layout styles whose transitions are conditioned on
 * predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Serialized input may omit styles, which then default to null, but it must include template.
 */
@Serializable
data class CatalogStackedCollectionModel<out NodeTemplate, out Predicates>(
    val styles: LayoutStyle<CatalogStackedCollectionElements, ConditionalStyleTransition<CatalogStackedCollectionTransitions, Predicates>>? = null,
    val template: NodeTemplate
)
