/*
 * Serializable wrapper for a list of state styling blocks.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * own has no default, so input lacking it fails to decode.
 */
@Serializable
data class ScrollableColumnElements(
    val own: List<BasicStateStylingBlock<ScrollableColumnStyle>>
)
