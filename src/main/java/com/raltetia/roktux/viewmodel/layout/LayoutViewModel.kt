package com.raltetia.roktux.viewmodel.layout

import com.raltetia.core.ui.BaseViewModel
import com.raltetia.core.ui.BaseViewState
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.modelmapper.uimodel.ExperienceModel
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.EventNameValue
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.logging.RoktUXLogLevel
import com.raltetia.roktux.logging.RoktUXLogger
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import java.util.UUID

/**
 * View model of the layout shown at one location: it maps the experience response, keeps which
 * offer is shown, reports the layout's events to the SDK (uxEventHandler), its signals to the
 * platform (platformEventHandler) and its view state to the host (viewStateChange).
 */
class LayoutViewModel internal constructor(
    internal val location: String,
    internal val modelMapper: ModelMapper,
    currentOffer: Int,
    private val customState: Map<String, Int>,
    private val offerCustomStates: Map<String, Map<String, Int>>,
    private val uxEventHandler: (RoktUxEvent) -> Unit,
    private val platformEventHandler: (List<RoktPlatformEvent>) -> Unit,
    private val viewStateChange: (RoktViewState) -> Unit,
) : BaseViewModel<LayoutEvent, LayoutUiState, LayoutEffect>() {

    internal var currentOffer: Int = currentOffer

    private lateinit var experience: ExperienceModel
    internal lateinit var pluginModel: PluginModel

    internal val pluginId: String
        get() = pluginModel.id

    /**
     * Platform events already handed on; a signal is sent once however often it is queued.
     */
    @Suppress("PropertyName")
    internal val _sentEvents: MutableSet<RoktPlatformEvent> = mutableSetOf()

    /**
     * Ids of the links opened and not closed yet.
     */
    private val openUrlIds = mutableSetOf<String>()

    init {
        safeLaunch {
            handleExperienceResponse(this@LayoutViewModel)
        }
    }

    override suspend fun handleEvents(event: LayoutEvent) {
        when (event) {
            LayoutEvent.FirstOfferLoaded -> {
                uxEvent(RoktUxEvent.LayoutInteractive(pluginId))
                handleNextOfferLoaded(currentOffer)
            }
            is LayoutEvent.CloseSelected -> {
                sendViewState(isDismissed = true)
                sendDismissEvent(DISMISSED_BY_CLOSE_BUTTON)
                setEffect { LayoutEffect.CloseLayout(onClose = SendLayoutClosed(this)) }
            }
            is LayoutEvent.UrlSelected -> openUrl(event.url, event.lifetime, shouldProgressOffer = false)
            is LayoutEvent.ViewableItemsChanged -> setState { state ->
                state.copy(offerUiState = state.offerUiState.copy(viewableItems = event.viewableItems))
            }
            is LayoutEvent.LayoutVariantSwiped -> setState(UpdateTargetOfferState(event.page, this))
            is LayoutEvent.SetCurrentOffer -> setState(UpdateOfferState(event.offerIndex, this))
            is LayoutEvent.UiException -> {
                if (RoktUXLogger.logLevel.priority <= RoktUXLogLevel.ERROR.priority) {
                    RoktUXLogger.handler.log(RoktUXLogLevel.ERROR, TAG, "UI error in layout for location: $location", event.exception)
                }
                if (::experience.isInitialized) {
                    sendDiagnostic(experience, event.exception)
                }
                if (event.shouldEndTransaction) {
                    handleError(event.exception)
                }
            }
            // The response options, the instant purchase and the interaction flag need offer data
            // the UI model does not carry yet.
            LayoutEvent.UserInteracted,
            is LayoutEvent.ResponseOptionSelected,
            is LayoutEvent.CartItemInstantPurchaseSelected -> Unit
        }
    }

    /**
     * Shows the plugin of this location from the mapped experience, starting at [offerIndex].
     */
    internal fun createLayoutState(offerIndex: Int) {
        val mapped = modelMapper.getSavedExperience()
        if (mapped == null) {
            handleError(IllegalStateException("No experience mapped for location: $location"))
            return
        }
        val plugin = mapped.plugins.firstOrNull { it.targetElementSelector == location }
        if (plugin == null) {
            // With diagnostics on, the SDK learns of the mismatch from the diagnostic signal;
            // otherwise the layout reports a failure.
            val error = IllegalStateException("$LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH: $location")
            if (sendDiagnostic(mapped, error)) {
                setErrorState(error)
            } else {
                handleError(error)
            }
            return
        }
        experience = mapped
        pluginModel = plugin
        setSuccessState(
            LayoutUiState(
                OfferUiState(
                    currentOfferIndex = offerIndex,
                    targetOfferIndex = offerIndex,
                    lastOfferIndex = plugin.slots.lastIndex,
                ),
            ),
        )
        sendViewState(offerIndex)
    }

    /**
     * A shown layout closes and then reports the failure; one that never showed reports it at once.
     */
    internal fun handleError(error: Throwable) {
        if (viewState.value is BaseViewState.Success) {
            setEffect { LayoutEffect.CloseLayout(onClose = SendLayoutFailure(this)) }
        } else {
            setErrorState(error)
            SendLayoutFailure(this).invoke()
        }
    }

    private fun openUrl(url: String, target: OpenLinks?, shouldProgressOffer: Boolean) {
        val id = UUID.randomUUID().toString()
        openUrlIds.add(id)
        when (target) {
            OpenLinks.Internally -> setEffect { OpenUrlInternalEffect(url, id, this, shouldProgressOffer) }
            OpenLinks.Passthrough -> uxEvent(
                RoktUxEvent.OpenUrl(
                    url = url,
                    id = id,
                    layoutId = pluginId,
                    type = OpenLinks.Passthrough,
                    onClose = { urlId -> onUrlClosed(urlId, shouldProgressOffer) },
                    onError = { _, error ->
                        onUrlClosed(id, shouldProgressOffer)
                        handleError(error)
                    },
                ),
            )
            else -> setEffect { OpenUrlExternalEffect(url, id, this, shouldProgressOffer) }
        }
    }

    /**
     * A link closes once: a second report for the same id does nothing. A link opened as part of
     * a response moves on to the next offer when it closes.
     */
    internal fun onUrlClosed(urlId: String, shouldProgressOffer: Boolean) {
        if (openUrlIds.remove(urlId) && shouldProgressOffer) {
            setState(UpdateOfferState(currentOffer + 1, this))
        }
    }

    internal fun uxEvent(event: RoktUxEvent) {
        uxEventHandler(event)
    }

    internal fun sendViewState(offerIndex: Int = currentOffer, isDismissed: Boolean = false) {
        viewStateChange(
            RoktViewState(
                pluginId = pluginId,
                offerIndex = offerIndex,
                customStates = customState,
                offerCustomStates = offerCustomStates,
                pluginDismissed = isDismissed,
            ),
        )
    }

    internal fun sendDismissEvent(reason: String) {
        processEventQueue(
            listOf(
                RoktPlatformEvent(
                    eventType = EventType.SignalDismissal,
                    sessionId = experience.sessionId,
                    parentGuid = pluginModel.instanceGuid,
                    pageInstanceGuid = experience.placementContext.pageInstanceGuid,
                    metadata = listOf(EventNameValue(KEY_INITIATOR, reason)),
                ),
            ),
        )
    }

    /**
     * Reports the impression of the offer now shown; each offer's impression goes out once.
     */
    internal fun handleNextOfferLoaded(offerIndex: Int) {
        val slot = pluginModel.slots.getOrNull(offerIndex) ?: return
        processEventQueue(
            listOf(
                RoktPlatformEvent(
                    eventType = EventType.SignalImpression,
                    sessionId = experience.sessionId,
                    parentGuid = slot.instanceGuid,
                    pageInstanceGuid = experience.placementContext.pageInstanceGuid,
                ),
            ),
        )
    }

    /**
     * Reports an error as a diagnostic signal, with its stack trace, when the experience asks for
     * diagnostics; returns whether it was reported.
     */
    private fun sendDiagnostic(experience: ExperienceModel, error: Throwable): Boolean {
        if (!experience.options.useDiagnosticEvents) {
            return false
        }
        processEventQueue(
            listOf(
                RoktPlatformEvent(
                    eventType = EventType.SignalSdkDiagnostic,
                    sessionId = experience.sessionId,
                    parentGuid = experience.sessionId,
                    pageInstanceGuid = experience.placementContext.pageInstanceGuid,
                    eventData = mapOf(KEY_STACKTRACE to error.stackTraceToString()),
                ),
            ),
        )
        return true
    }

    /**
     * Hands on the events not sent before, as one batch.
     */
    internal fun processEventQueue(events: List<RoktPlatformEvent>) {
        val unsent = events.filter { _sentEvents.add(it) }
        if (unsent.isNotEmpty()) {
            platformEventHandler(unsent)
        }
    }

    private companion object {
        const val TAG = "RoktUX"
        const val KEY_INITIATOR = "initiator"
        const val KEY_STACKTRACE = "stacktrace"
        const val LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH = "Plugin targetElementSelector does not match the location"
        const val DISMISSED_BY_CLOSE_BUTTON = "CLOSE_BUTTON"
    }
}
