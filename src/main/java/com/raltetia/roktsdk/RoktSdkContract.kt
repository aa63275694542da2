package com.raltetia.roktsdk

import android.app.Activity
import com.raltetia.roktux.RoktViewState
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

        /** The layout's view state changed and should be cached. */
        data class ViewStateChanged(val viewState: RoktViewState) : Event()
    }

    sealed class Effect {
        object CloseLayout : Effect()

        data class OpenUrlExternal(val event: RoktUxEvent.OpenUrl) : Effect()

        data class OpenUrlInternal(val event: RoktUxEvent.OpenUrl) : Effect()

        /** A full-screen or bottom-sheet layout is shown in its own activity. */
        data class StartModalActivity(
            val activity: Activity?,
            val partnerInfo: PartnerDataInfo,
            val pluginInstanceGuid: String,
        ) : Effect()
    }

    /**
     * The experience to render, serialised, with the layout's view state restored from cache.
     */
    data class SdkViewState(
        val experienceResponse: String,
        val viewState: RoktViewState?,
    )
}
