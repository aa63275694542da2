/*
 * Drives a flippable view by recording which side is shown and broadcasting each requested side
 * through a shared flow that the view collects. Requests are ignored while flipEnabled is false,
 * and toggle asks for the side opposite the last recorded one.
 */
package com.melvivex.mcommerce.opal.core.view.ui.flippable

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FlippableController {


    /**
     * A buffer of one lets tryEmit hand off an event without suspending before collectors have
     * taken it.
     */
    private val mutableEvents = MutableSharedFlow<FlippableState>(extraBufferCapacity = 1)


    val events: SharedFlow<FlippableState> = mutableEvents.asSharedFlow()

    private var state = FlippableState.FRONT

    var flipEnabled: Boolean = true

    fun toggle() {
        if (state == FlippableState.FRONT) showBack() else showFront()
    }

    fun setState(flippableState: FlippableState) {
        if (!flipEnabled) return
        state = flippableState
        mutableEvents.tryEmit(flippableState)
    }

    fun showBack() {
        setState(FlippableState.BACK)
    }

    fun showFront() {
        setState(FlippableState.FRONT)
    }
}
