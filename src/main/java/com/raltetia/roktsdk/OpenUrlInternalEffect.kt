package com.raltetia.roktsdk

import com.raltetia.roktux.event.RoktUxEvent

/**
 * Effect that triggers opening a URL internally.
 */
internal class OpenUrlInternalEffect(
    private val event: RoktUxEvent.OpenUrl,
) : () -> RoktSdkContract.Effect {
    /**
     * Wraps the captured OpenUrl event, passed on as given, for internal opening.
     */
    override fun invoke(): RoktSdkContract.Effect {
        return RoktSdkContract.Effect.OpenUrlInternal(event)
    }
}
