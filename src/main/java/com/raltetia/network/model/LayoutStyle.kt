/*
 * Generic holder pairing optional element styles with optional conditional-transition styles, both
 * null by default.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutStyle<out ElementsStyles, out ConditionalTransitionsStyles>(
    val elements: ElementsStyles? = null,
    val conditionalTransitions: ConditionalTransitionsStyles? = null,
)
