package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Signal type of a response option; the constant name is the wire name.
 */
@Serializable
enum class NetworkSignalType {
    SignalResponse,
    SignalGatedResponse,
}
