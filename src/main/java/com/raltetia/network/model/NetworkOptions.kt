/*
 * Serializable options with one required flag for using diagnostic events.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOptions(
    val useDiagnosticEvents: Boolean,
)
