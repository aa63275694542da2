package com.raltetia.core.model.placement

/**
 * Signal a response option sends when chosen.
 */
enum class SignalType {
    SignalResponse,
    SignalGatedResponse,
}
