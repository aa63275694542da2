/*
 * Wraps an optional progress control style under own, which defaults to null when absent from
 * decoded input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlTransitions(
    val own: ProgressControlStyle? = null
)
