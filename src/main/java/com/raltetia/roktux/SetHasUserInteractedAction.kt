package com.raltetia.roktux

import androidx.compose.runtime.MutableState

/**
 * Action that marks the layout as user-interacted.
 * Updates the state to indicate that the user has interacted with the layout.
 */
internal class SetHasUserInteractedAction(
    private val hasUserInteractedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This is a one-way flag that nothing here resets, so repeated calls are harmless.
        hasUserInteractedState.value = true
    }
}
