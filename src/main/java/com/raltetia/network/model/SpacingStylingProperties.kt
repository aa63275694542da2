package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Padding, margin and offset as the payload writes them (space-separated values); each may be absent.
 */
@Serializable
data class SpacingStylingProperties(
    val padding: String? = null,
    val margin: String? = null,
    val offset: String? = null,
)
