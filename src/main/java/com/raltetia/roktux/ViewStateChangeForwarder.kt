package com.raltetia.roktux

/**
 * Forwarder for view state changes.
 * Forwards view state changes to the configured callback.
 */
internal class ViewStateChangeForwarder(
    private val roktUxConfig: RoktUxConfig
) : (RoktViewState) -> Unit {
    override fun invoke(state: RoktViewState) {
        // The state change is dropped when no view state config or callback is set.
        roktUxConfig.viewStateConfig?.viewStateChange?.invoke(state)
    }
}
