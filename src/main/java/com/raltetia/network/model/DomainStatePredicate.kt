/*
 * Serializable rule pairing a generic key with an orderable condition and an integer value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DomainStatePredicate<DomainStateKey>(
    val key: DomainStateKey,
    val condition: OrderableWhenCondition,
    val value: Int,
)
