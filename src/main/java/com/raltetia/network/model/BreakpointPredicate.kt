/*
 * Serializable pairing of an OrderableWhenCondition with a string value, both required when
 * decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BreakpointPredicate(
    val condition: OrderableWhenCondition,
    val value: String
)
