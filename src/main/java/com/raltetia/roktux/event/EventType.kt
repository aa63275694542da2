package com.raltetia.roktux.event

import kotlinx.serialization.Serializable

/**
 * Event types a layout reports; the constant name is the wire name. SignalSdkDiagnostic carries
 * a diagnostic (its stacktrace in eventData) instead of a user signal.
 */
@Serializable
enum class EventType {
    SignalImpression,
    SignalViewed,
    SignalLoadStart,
    SignalLoadComplete,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    SignalCartItemInstantPurchase,
    SignalCartItemInstantPurchaseFailure,
    SignalSdkDiagnostic,
}
