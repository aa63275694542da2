/*
 * Serializable state: a set of sent event hashes plus optional real-time events, null unless
 * given.
 */
package com.raltetia.core.models

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.serialization.Serializable

@Serializable
@StabilityInferred(parameters = 0)
public data class ExperiencesViewState(
    val sentEventHashes: Set<String>,
    val realTimeEvents: List<RealTimeEvent>? = null,
)
