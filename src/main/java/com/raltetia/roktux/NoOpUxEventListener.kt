package com.raltetia.roktux

import com.raltetia.roktux.event.RoktUxEvent

/**
 * No-operation listener for UX events.
 */
internal val NoOpUxEventListener: (RoktUxEvent) -> Unit = {}
