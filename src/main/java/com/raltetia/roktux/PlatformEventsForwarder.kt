package com.raltetia.roktux

import android.content.Context
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktPlatformEventsWrapper

/**
 * Forwarder for platform events.
 * Wraps platform events with integration config and forwards to external listener.
 */
internal class PlatformEventsForwarder(
    private val onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit,
    private val context: Context
) : (List<RoktPlatformEvent>) -> Unit {
    override fun invoke(events: List<RoktPlatformEvent>) {
        // The integration config is read on every call and sent with the whole batch, even an
        // empty one.
        onPlatformEvent(RoktPlatformEventsWrapper(RoktUx.getIntegrationConfig(context), events))
    }
}
