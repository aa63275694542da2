/*
 * Serializable offer pairing a campaign id and creative layout with catalog items, which become an
 * empty list when absent from input.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOfferLayout(
    val campaignId: String,
    val creative: NetworkCreativeLayout,
    val catalogItems: List<NetworkCatalogItem> = emptyList()
)
