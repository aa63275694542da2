/*
 * Serializable offer that ties a campaign id to its creative and catalog items.
 */
package com.raltetia.network.model

import com.raltetia.modelmapper.model.NetworkCatalogItem
import kotlinx.serialization.Serializable

/**
 * If catalogItems is absent from the input, it decodes as an empty list.
 */
@Serializable
data class NetworkOffer(
    val campaignId: String,
    val creative: NetworkCreative,
    val catalogItems: List<NetworkCatalogItem> = emptyList(),
)
