package com.raltetia.roktux

import com.raltetia.roktux.event.RoktPlatformEventsWrapper

/**
 * No-operation listener for platform events.
 */
internal val NoOpPlatformEventsListener: (RoktPlatformEventsWrapper) -> Unit = {}
