/*
 * Serializable value pairing a tag id and page instance GUID with a token.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlacementContext(
    val roktTagId: String,
    val pageInstanceGuid: String,
    val token: String
)
