/*
 * Turns listener callbacks into a channel-backed stream. It registers a listener under a
 * time-stamped view name, and that listener forwards each event into the producer. The listener is
 * unregistered when the collector closes.
 */
package com.raltetia.roktsdk

import com.raltetia.core.utilities.getTimeStampedViewName
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<RoktEvent>.collectRoktEvents(
    viewName: String,
    isGlobal: Boolean,
) {
    // A global subscription with an empty view name registers under a fixed key instead of an
    // empty name.
    val timeStampedViewName = getTimeStampedViewName(
        if (viewName.isEmpty() && isGlobal) {
            "DEFAULT_ROKT_INIT_EVENT"
        } else {
            viewName
        },
    )
    val listener = object : RoktEventListener {
        override fun onEvent(event: RoktEvent) {
            trySend(event)
        }
    }
    Rokt.roktImplementation.registerRoktEventListener(listener, timeStampedViewName)
    // awaitClose suspends until the channel closes or is cancelled, and unregistering uses the
    // same key as registration.
    awaitClose {
        Rokt.roktImplementation.unregisterRoktEventListener(timeStampedViewName)
    }
}
