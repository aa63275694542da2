package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Action that marks the layout as interactive when positioned.
 * Updates the state to indicate that the layout is interactive.
 */
internal class SetLayoutInteractiveAction(
    private val isLayoutInteractiveState: MutableState<Boolean>
) : (LayoutCoordinates) -> Unit {
    /**
     * The coordinates are ignored. Any positioning callback marks the layout interactive, and it
     * stays interactive.
     */
    override fun invoke(it: LayoutCoordinates) {
        isLayoutInteractiveState.value = true
    }
}
