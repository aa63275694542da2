package com.raltetia.roktsdk

import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.roktux.event.EventType

/**
 * The network event type of the same name. SignalSdkDiagnostic has none: diagnostics are
 * posted to the diagnostics endpoint, not as events.
 */
internal fun EventType.toNetworkEventType(): NetworkEventType = NetworkEventType.valueOf(name)
