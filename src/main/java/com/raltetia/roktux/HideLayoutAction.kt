package com.raltetia.roktux

import androidx.compose.runtime.MutableState

/**
 * Action that hides the layout and triggers callbacks.
 * Updates visibility state and invokes the layout exit callback.
 */
internal class HideLayoutAction(
    private val visibleState: MutableState<Boolean>,
    private val onLayoutExitState: MutableState<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        // The layout is hidden first, then the exit callback last stored by CloseLayout runs.
        visibleState.value = false
        onLayoutExitState.value.invoke()
    }
}
