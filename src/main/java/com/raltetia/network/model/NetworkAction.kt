package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Action of a response option; the constant name is the wire name.
 */
@Serializable
enum class NetworkAction {
    Url,
    CaptureOnly,
    ExternalPaymentTrigger,
}
