/*
 * Pairs an OrderableWhenCondition with a string value, serialized together as one object.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PositionPredicate(
    val condition: OrderableWhenCondition,
    val value: String
)
