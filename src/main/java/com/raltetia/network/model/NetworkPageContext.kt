package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Page identity sent back with events: instance guid, page id (empty when unknown) and token.
 */
@Serializable
data class NetworkPageContext(
    val pageInstanceGuid: String,
    val pageId: String,
    val token: String,
)
