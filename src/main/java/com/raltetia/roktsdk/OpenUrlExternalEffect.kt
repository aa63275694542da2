package com.raltetia.roktsdk

import com.raltetia.roktux.event.RoktUxEvent

/**
 * Effect that triggers opening a URL externally.
 */
internal class OpenUrlExternalEffect(
    private val event: RoktUxEvent.OpenUrl,
) : () -> RoktSdkContract.Effect {
    /**
     * Wraps the captured OpenUrl event, passed on as given, for external opening.
     */
    override fun invoke(): RoktSdkContract.Effect {
        return RoktSdkContract.Effect.OpenUrlExternal(event)
    }
}
