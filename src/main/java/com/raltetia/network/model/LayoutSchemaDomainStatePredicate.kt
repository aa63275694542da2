/*
 * Serializable record pairing a DomainStateKey and OrderableWhenCondition with an integer value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutSchemaDomainStatePredicate(
    val key: DomainStateKey,
    val condition: OrderableWhenCondition,
    val value: Int,
)
