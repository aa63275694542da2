package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles a conditional transition moves each element to; each may be absent.
 */
@Serializable
data class CatalogResponseButtonTransitions(
    val own: CatalogResponseButtonStyles? = null,
)
