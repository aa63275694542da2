package com.raltetia.roktsdk

import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent

/**
 * What the SDK's layout host sends to its view model (events) and what the view model asks the
 * host to do (effects).
 */
internal object RoktSdkContract {
    sealed class Event {
        /** A composable host asks for the layout experience to be loaded. */
        object ComposableInitialLoad : Event()

        /** A view host asks for the experience already fetched (the saved one). */
        object XmlInitialLoad : Event()

        data class UxEventSelected(val event: RoktUxEvent) : Event()

        data class PlatformEventSelected(val events: List<RoktPlatformEvent>) : Event()
    }

    sealed class Effect {
        object CloseLayout : Effect()

        data class OpenUrlExternal(val event: RoktUxEvent.OpenUrl) : Effect()

        data class OpenUrlInternal(val event: RoktUxEvent.OpenUrl) : Effect()
    }
}
