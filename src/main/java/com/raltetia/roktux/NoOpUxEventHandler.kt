package com.raltetia.roktux

import com.raltetia.roktux.event.RoktUxEvent

/**
 * No-operation handler for UX events.
 */
internal val NoOpUxEventHandler: (RoktUxEvent) -> Unit = {}
