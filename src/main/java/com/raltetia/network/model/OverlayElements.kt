/*
 * Serializable style blocks for the overlay itself and, separately, for its wrapper.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayElements(
    val own: List<BasicStateStylingBlock<OverlayStyles>>,
    val wrapper: List<BasicStateStylingBlock<OverlayWrapperStyles>>,
)
