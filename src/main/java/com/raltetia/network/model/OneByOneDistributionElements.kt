/*
 * Serializable container for a list of stateless styling blocks carrying
 * OneByOneDistributionStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OneByOneDistributionElements(
    val own: List<StatelessStylingBlock<OneByOneDistributionStyles>>
)
