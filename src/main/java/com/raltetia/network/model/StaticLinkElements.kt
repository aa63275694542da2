/*
 * Serializable holder of a required own list of BasicStateStylingBlock entries typed by
 * StaticLinkStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkElements(
    val own: List<BasicStateStylingBlock<StaticLinkStyles>>,
)
