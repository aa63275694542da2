/*
 * Serializable holder for a list of stateless styling blocks typed by
 * CatalogStackedCollectionStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogStackedCollectionElements(
    val own: List<StatelessStylingBlock<CatalogStackedCollectionStyles>>
)
