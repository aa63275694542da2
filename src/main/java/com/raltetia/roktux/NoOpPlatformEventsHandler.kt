package com.raltetia.roktux

import com.raltetia.roktux.event.RoktPlatformEventsWrapper

/**
 * No-operation handler for platform events.
 */
internal val NoOpPlatformEventsHandler: (RoktPlatformEventsWrapper) -> Unit = {}
