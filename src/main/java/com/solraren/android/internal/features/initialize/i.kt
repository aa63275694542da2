package com.solraren.android.internal.features.initialize

import java.util.concurrent.CopyOnWriteArraySet
import tracking.listeners.TouchListener

/**
 * The SDK's bridge to the session replay: keeps the touch listeners that want the screen's
 * touches while they are active (registered again on each activity resume, removed on pause).
 */
internal class i {
    private val touchListeners = CopyOnWriteArraySet<TouchListener>()

    /** Registers [listener]; registering it twice keeps it once. */
    fun a(listener: TouchListener) {
        touchListeners.add(listener)
    }

    /** Removes [listener]. */
    fun b(listener: TouchListener) {
        touchListeners.remove(listener)
    }
}
