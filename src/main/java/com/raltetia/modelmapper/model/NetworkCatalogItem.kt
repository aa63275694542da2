package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * One catalog item of an offer; events about it are sent with its instance guid and token.
 */
@Serializable
data class NetworkCatalogItem(
    val catalogItemId: String,
    val instanceGuid: String,
    val token: String,
)
