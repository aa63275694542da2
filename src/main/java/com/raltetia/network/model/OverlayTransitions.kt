package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles a conditional transition moves each element to; each may be absent.
 */
@Serializable
data class OverlayTransitions(
    val own: OverlayStyles? = null,
    val wrapper: OverlayWrapperStyles? = null,
)
