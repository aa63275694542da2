/*
 * Runs one placement's lifecycle. An initial-load event fetches an experience response, records
 * timings, posts load signals and then selects the plugin matching pluginId. It maps instance
 * guids to tokens and publishes the trimmed response as JSON in the success view state. Later UI
 * events arrive through handleEvents: interaction fires load callbacks and a timing post, positive
 * engagement notifies listeners, and completion, close or failure emit a close effect and an
 * unload, each guarded by an AtomicBoolean. The lateinit layoutModel and plugin are set only in
 * handleSavedExperience, so closeLayout and the display-preset checks in handleUxEvent depend on
 * it having run first.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Implements LayoutCloseHandler so that full-screen and bottom-sheet layouts can register this
 * instance as closable while they are shown.
 */
internal class RoktViewModel(
    internal val roktLayoutRepository: RoktLayoutRepository,
    internal val eventRepository: RoktEventRepository,
    internal val roktDiagnosticRepository: RoktDiagnosticRepository,
    internal val timingsRepository: RoktTimingsRepository,
    private val roktSdkConfig: RoktSdkConfig,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    internal val applicationStateRepository: ApplicationStateRepository,
    internal val partnerInfo: PartnerDataInfo,
    private val pluginId: String,
    private val realTimeEventStore: RealTimeEventStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<RoktSdkContract.Event, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(),
    LayoutCloseHandler {

    /**
     * Assigned in handleSavedExperience. loadLayoutExperience checks isInitialized to skip a
     * second fetch, and sendAttributes and sendTimingEvent check it to skip their work.
     */
    internal lateinit var layoutModel: PartnerExperienceResponse
    internal lateinit var plugin: NetworkPluginV2
    /**
     * Loaded from the cached view state in getSavedExperience and converted into the success view
     * state, so a recreated layout can resume where it was.
     */
    internal var pluginViewState: PluginViewState? = null
    /**
     * JSON of the response trimmed to this plugin. It stays empty until handleSavedExperience
     * succeeds.
     */
    internal var experienceResponse: String = ""

    // Instance guid to token of the plugin, its slots, creatives and response options
    internal val tokenMap = mutableMapOf<String, String>()

    /**
     * Only encoding appears here, so prettyPrint is what shapes experienceResponse. The lenient
     * and unknown-key settings only matter when decoding.
     */
    internal val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    /**
     * These flags only move from false to true within this class. Each guards a one-time
     * notification for the life of the instance.
     */
    private var isLoadEventSent = AtomicBoolean(false)
    private var isTimingsEventSent = AtomicBoolean(false)
    private var didSendFirstPositiveEvent = AtomicBoolean(false)
    private var isUnloadSent = AtomicBoolean(false)
    internal val sentDiagnosticsMessages = mutableSetOf<String?>()

    /**
     * Starts from the partner's selection id. loadLayoutExperience replaces a null or empty value
     * with a random UUID.
     */
    internal var selectionId: String? = partnerInfo.selectionId
    /**
     * Handed to the legacy event callback on first positive engagement. Attributes it receives are
     * posted through sendAttributes.
     */
    private val roktEventHandler = Rokt.RoktEventHandler { attributes ->
        sendAttributes(attributes)
    }

    init {
        // Runs once per instance, at construction.
        executeLifeCycleObserver.observe()
    }

    /**
     * Restores dedup state from the cached view state, so event hashes already sent and the
     * real-time events carry over. When nothing is cached the repository call returns null and
     * nothing changes.
     */
    fun restoreEvents() {
        safeLaunch {
            roktLayoutRepository.getExperiencesViewState(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
            )?.also {
                eventRepository.updateSentEventHashes(it.sentEventHashes)
                realTimeEventStore.loadFromCache(it.realTimeEvents)
            }
        }
    }

    /**
     * XML path, with no network fetch. It reads the cached plugin view state and then the saved
     * experience. A "layouts" header continues into handleSavedExperience, any other header
     * reports NO_OFFERS, and a null saved experience does nothing.
     */
    private fun getSavedExperience() {
        safeLaunch {
            pluginViewState = roktLayoutRepository.getCachedViewState(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
                pluginId,
            )

            roktLayoutRepository.getSavedExperience()?.also {
                if (it.experienceTypeHeader == "layouts") {
                    // handleSavedExperience is a suspend function, so it runs in its own launched
                    // coroutine here.
                    safeLaunch {
                        handleSavedExperience(it)
                    }
                } else {
                    // Notifies the callback and listeners directly rather than through sendUnload,
                    // so isUnloadSent stays false.
                    getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
                    getRoktEventListeners().forEach { listener ->
                        listener.onEvent(RoktEvent.PlacementFailure())
                    }
                }
            }
        }
    }

    /**
     * Null when no state bag exists for the selection id, or when the callback holder's get()
     * returns null.
     */
    internal fun getEventsCallback() =
        applicationStateRepository.getExecuteStateBag(
            partnerInfo.selectionId,
        )?.callback?.get()

    /**
     * Listeners are looked up by view name, so every placement sharing that view name receives the
     * same events.
     */
    internal fun getRoktEventListeners() =
        applicationStateRepository.getAllEventListener(
            partnerInfo.viewName,
        )

    /**
     * Example: with plugins [A, B] and pluginId B, tokenMap is filled from B and the response is
     * copied with plugins [B]. That copy is then encoded into experienceResponse.
     */
    internal suspend fun handleSavedExperience(model: PartnerExperienceResponse): Unit =
        withContext(ioDispatcher) {
            layoutModel = model
            // A null or empty plugin list reports NO_WIDGET. It bypasses sendUnload, so a later
            // unload can still fire.
            if (model.plugins.isNullOrEmpty()) {
                getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
                getRoktEventListeners().forEach { listener ->
                    listener.onEvent(RoktEvent.PlacementFailure())
                }
                return@withContext
            }
            // first with a predicate throws NoSuchElementException when no plugin has this id, so
            // plugin stays unset.
            model.plugins?.first {
                it.plugin.id == pluginId
            }?.plugin?.also {
                plugin = it
                // Keys are instance guids. A guid that repeats across plugin, slot, creative or
                // response option keeps the last token written.
                tokenMap[it.config.instanceGuid] = it.config.token
                it.config.slots.forEach { slot ->
                    tokenMap[slot.instanceGuid] = slot.token
                    slot.offer?.creative?.also { creative ->
                        tokenMap[creative.instanceGuid] = creative.token
                    }
                    slot.offer?.creative?.responseOptions?.forEach { responseOption ->
                        responseOption.value.also {
                            tokenMap[it.instanceGuid] = it.token
                        }
                    }
                }
                // Without a display preset the layout cannot be rendered, so an UNKNOWN failure is
                // reported and no success state is set.
                if (it.config.displayPreset == null) {
                    handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                } else {
                    val newResponse =
                        if ((model.plugins?.size ?: 0) > 1) {
                            val newPlugins = model.plugins?.filter {
                                it.plugin.id == pluginId
                            }
                            model.copy(plugins = newPlugins)
                        } else {
                            model
                        }

                    experienceResponse = json.encodeToString(newResponse)
                    setSuccessState(
                        RoktSdkContract.SdkViewState(
                            experienceResponse,
                            pluginViewState?.toRoktViewState(),
                        ),
                    )
                }
            }
        }

    /**
     * Cached responses only report a diagnostic. Fresh ones post the three load signals.
     * restoreEvents launches its own coroutine, so handleSavedExperience does not wait for it.
     */
    internal suspend fun handleSuccessResponse(model: PartnerExperienceResponse): Unit =
        withContext(ioDispatcher) {
            if (model.fromCache) {
                reportCacheHit()
            } else {
                sendLoadEvents(model)
            }
            restoreEvents()
            handleSavedExperience(model)
        }

    /**
     * Hides the loading indicator for both the legacy callback and the listeners, then reports the
     * unload through the one-time guard.
     */
    internal fun handleResponseFailure(unloadReasons: Rokt.UnloadReasons) {
        getEventsCallback()?.onShouldHideLoadingIndicator()
        getRoktEventListeners().forEach { listener ->
            listener.onEvent(RoktEvent.HideLoadingIndicator)
        }
        sendUnload(unloadReasons)
    }

    /**
     * Only the first call has any effect. Passing a null event skips the listener notification,
     * while the callback's onUnload still fires.
     */
    internal fun sendUnload(
        unloadReasons: Rokt.UnloadReasons,
        event: RoktEvent? = RoktEvent.PlacementFailure(),
    ) {
        if (!isUnloadSent.get()) {
            isUnloadSent.set(true)
            event?.also {
                getRoktEventListeners().forEach { listener ->
                    listener.onEvent(it)
                }
            }
            getEventsCallback()?.onUnload(unloadReasons)
        }
    }

    /**
     * The dismissal post completes before the close effect is emitted. It reads layoutModel and
     * plugin, so it needs handleSavedExperience to have run.
     */
    override fun closeLayout() {
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            setEffect { RoktSdkContract.Effect.CloseLayout }
        }
    }

    /**
     * Fails fast with INIT_FAILED when the SDK is not initialized. It returns early when a layout
     * is already loaded, for example on a repeated initial-load event.
     */
    private suspend fun loadLayoutExperience() {
        if (roktSdkConfig.initState != InitState.INITIALZED) {
            handleResponseFailure(Rokt.UnloadReasons.INIT_FAILED)
            return
        }
        if (::layoutModel.isInitialized) {
            return
        }

        getEventsCallback()?.onShouldShowLoadingIndicator()
        getRoktEventListeners().forEach { listener ->
            listener.onEvent(RoktEvent.ShowLoadingIndicator)
        }
        safeLaunch {
            // Example: selectionId "" or null becomes a new UUID, while "abc" is kept. The chosen
            // value keys every timing call for this fetch.
            val newSelectionId = selectionId?.takeIf {
                it.isNotEmpty()
            } ?: UUID.randomUUID().toString()
            selectionId = newSelectionId
            timingsRepository.resetPageTimings(newSelectionId)
            timingsRepository.setSelectionStartTime(newSelectionId)
            val colorMode = deviceConfigurationProvider.getColorMode(
                partnerInfo.partnerAppConfigMode?.colorMode,
            )

            // filterIsInstance drops anything that is not a response. onEach records end
            // timestamps before onSuccess runs, and the error path records them with a null model.
            roktLayoutRepository.getExperience(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
                colorMode,
                newSelectionId,
            ).filterIsInstance<PartnerExperienceResponse>().onEach {
                captureEventTimeStamps(it, newSelectionId)
            }.call(
                onSuccess = {
                    handleSuccessResponse(it)
                },
                onError = {
                    captureEventTimeStamps(null, newSelectionId)
                    handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                },
            )
        }
    }

    /**
     * Dispatches contract events. A view-state change only caches the plugin view state and
     * changes no flags.
     */
    override suspend fun handleEvents(event: RoktSdkContract.Event) {
        when (event) {
            RoktSdkContract.Event.ComposableInitialLoad -> loadLayoutExperience()
            is RoktSdkContract.Event.ViewStateChanged -> roktLayoutRepository.cacheViewState(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
                event.viewState.toPluginViewState(),
            )

            is RoktSdkContract.Event.UxEventSelected -> handleUxEvent(event.event)
            // The XML entry point reads saved data instead of fetching.
            RoktSdkContract.Event.XmlInitialLoad -> getSavedExperience()
            is RoktSdkContract.Event.PlatformEventSelected -> handlePlatformEvents(event.events)
        }
    }

    /**
     * Layout interaction, open-url, positive engagement and the three closing events get special
     * handling. Every other UX event is forwarded to the listeners unchanged.
     */
    private fun handleUxEvent(roktUxEvent: RoktUxEvent) {
        if (roktUxEvent is RoktUxEvent.LayoutInteractive) {
            // onLoad and the timing post happen on the first interactive event only. Listeners
            // receive every one.
            if (!isLoadEventSent.get()) {
                isLoadEventSent.set(true)
                getEventsCallback()?.onLoad()
                selectionId?.also {
                    safeLaunchWithCatch {
                        sendTimingEvent(it)
                    }
                }
            }

            getRoktEventListeners().forEach { listener ->
                listener.onEvent(roktUxEvent.toEvent())
            }

            // Reads plugin, which is set only after a successful handleSavedExperience.
            if (
            listOf(
                LayoutDisplayPreset.FullScreen,
                LayoutDisplayPreset.BottomSheet,
            ).contains(plugin.config.displayPreset)
            ) {
                // Registers this instance as a closable reference. It is removed on completion,
                // close or failure.
                applicationStateRepository.addClosableReference(this)
            }
        } else if (roktUxEvent is RoktUxEvent.OpenUrl) {
            handleOpenUrlEvent(roktUxEvent)
        } else if (roktUxEvent is RoktUxEvent.PositiveEngagement) {
            handlePositiveEngagement()
            getRoktEventListeners().forEach { listener ->
                listener.onEvent(roktUxEvent.toEvent())
            }
        } else if (roktUxEvent is RoktUxEvent.LayoutCompleted ||
            roktUxEvent is RoktUxEvent.LayoutClosed ||
            roktUxEvent is RoktUxEvent.LayoutFailure
        ) {
            // The close effect is emitted before the unload. Completed and closed count as
            // FINISHED, failure as UNKNOWN.
            setEffect { RoktSdkContract.Effect.CloseLayout }
            if (roktUxEvent is RoktUxEvent.LayoutClosed || roktUxEvent is RoktUxEvent.LayoutCompleted) {
                // The null event keeps listeners from receiving PlacementFailure. They get the UX
                // event itself just below.
                sendUnload(Rokt.UnloadReasons.FINISHED, null)
            } else {
                sendUnload(Rokt.UnloadReasons.UNKNOWN, null)
            }
            getRoktEventListeners().forEach { listener ->
                listener.onEvent(roktUxEvent.toEvent())
            }
            if (listOf(
                    LayoutDisplayPreset.FullScreen,
                    LayoutDisplayPreset.BottomSheet,
                ).contains(plugin.config.displayPreset)
            ) {
                applicationStateRepository.removeClosableReference(this)
            }
        } else {
            getRoktEventListeners().forEach { listener ->
                listener.onEvent(roktUxEvent.toEvent())
            }
        }
    }

    /**
     * Internal and external links become effects for the UI. Passthrough hands the link to the
     * listeners and immediately calls onClose with its id. Any other type is ignored.
     */
    private fun handleOpenUrlEvent(event: RoktUxEvent.OpenUrl) {
        when (event.type) {
            OpenLinks.Internally -> setEffect { RoktSdkContract.Effect.OpenUrlInternal(event) }
            OpenLinks.Externally -> setEffect { RoktSdkContract.Effect.OpenUrlExternal(event) }
            OpenLinks.Passthrough -> {
                getRoktEventListeners().forEach { listener ->
                    listener.onEvent(event.toEvent())
                }
                event.onClose(event.id)
            }

            else -> {}
        }
    }

    /**
     * Both the legacy callback and the listeners are notified, each with a way to send fulfillment
     * attributes. The flag is set only after both calls.
     */
    private fun handlePositiveEngagement() {
        if (!didSendFirstPositiveEvent.get()) {
            roktEventCallback?.onEvent(
                Rokt.RoktEventType.FirstPositiveEngagement,
                roktEventHandler,
            )
            getRoktEventListeners().forEach { listener ->
                listener.onEvent(
                    RoktEvent.FirstPositiveEngagement(
                        pluginId,
                        object : FulfillmentAttributes {
                            override fun sendAttributes(attributes: Map<String, String>) {
                                this@RoktViewModel.sendAttributes(attributes)
                            }
                        },
                    ),
                )
            }
            didSendFirstPositiveEvent.set(true)
        }
    }

    private fun handlePlatformEvents(events: List<RoktPlatformEvent>) {
        safeLaunch {
            processPlatformEvents(events)
        }
    }

    /**
     * Switches to the IO dispatcher before checking the guard and writing timings.
     */
    private suspend fun sendTimingEvent(selectionId: String) {
        withContext(ioDispatcher) {
            // Timings are only reported once and never for a cached experience
            if (isTimingsEventSent.get() || !::plugin.isInitialized ||
                !::layoutModel.isInitialized || layoutModel.fromCache
            ) {
                return@withContext
            }
            // The flag is set before the timings are written and posted, so a failing post is not
            // retried from here.
            isTimingsEventSent.set(true)
            timingsRepository.setPlacementInteractiveTime(selectionId)
            timingsRepository.setPluginAttributes(
                selectionId,
                plugin.id,
                plugin.name,
            )
            // The post runs in its own coroutine with catch, so a network failure stays separate
            // from the caller.
            safeLaunchWithCatch {
                timingsRepository.postTimings(selectionId)
            }
        }
    }

    /**
     * Called on both success and error. On error the model is null, so the session, page id and
     * page instance guid are passed as null.
     */
    internal fun captureEventTimeStamps(model: PartnerExperienceResponse?, selectionId: String) {
        partnerInfo.placementOptions?.let {
            timingsRepository.setJointSdkSelectPlacements(
                selectionId,
                it.jointSdkSelectPlacements,
            )
        }

        timingsRepository.setExperiencesRequestEndTime(selectionId)
        timingsRepository.setSelectionEndTime(selectionId)
        timingsRepository.setSessionAttributes(
            selectionId,
            model?.sessionId,
            model?.pageContext?.pageId,
            model?.pageContext?.pageInstanceGuid,
        )
    }

    /**
     * Posts a dismissal signal tagged with its initiator. closeLayout passes PARTNER_TRIGGERED.
     */
    private suspend fun sendDismissEvent(dismissReason: String) {
        eventRepository.postEvent(
            EventTypeModel.SignalDismissal,
            layoutModel.sessionId,
            parentGuid = plugin.config.instanceGuid,
            token = plugin.config.token,
            extraMetadata = listOf(EventNameValueModel(KEY_INITIATOR, dismissReason)),
        )
    }

    /**
     * Initialize and LoadStart carry the execute start timestamp, and LoadComplete carries the end
     * timestamp. All three are parented to the page instance guid. A missing state bag yields null
     * timestamps.
     */
    fun sendLoadEvents(layoutModel: PartnerExperienceResponse) {
        safeLaunchWithCatch {
            val eventStart =
                applicationStateRepository.getExecuteStateBag(
                    partnerInfo.selectionId,
                )?.eventStartTimestamp
            val loadEventTimeStamp = applicationStateRepository.getExecuteStateBag(
                partnerInfo.selectionId,
            )?.eventEndTimeStamp

            eventRepository.postEvent(
                EventTypeModel.SignalInitialize,
                layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                token = layoutModel.pageContext.token,
                timeStamp = eventStart,
            )
            eventRepository.postEvent(
                EventTypeModel.SignalLoadStart,
                layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                token = layoutModel.pageContext.token,
                timeStamp = eventStart,
            )
            eventRepository.postEvent(
                EventTypeModel.SignalLoadComplete,
                layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                token = layoutModel.pageContext.token,
                timeStamp = loadEventTimeStamp,
            )
        }
    }

    /**
     * Attributes are dropped silently when no layout has been loaded. The session id serves as the
     * parent guid.
     */
    fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            if (::layoutModel.isInitialized) {
                eventRepository.postEvent(
                    EventTypeModel.CaptureAttributes,
                    layoutModel.sessionId,
                    parentGuid = layoutModel.sessionId,
                    token = layoutModel.token,
                    pageInstanceGuid = layoutModel.pageContext.pageInstanceGuid,
                    attributes = attributes.map { data ->
                        EventNameValueModel(data.key, data.value)
                    },
                )
            }
        }
    }

    /**
     * Example: a cache config with empty cacheAttributes reports the keys of the partner
     * attributes. A null cache config yields the strings "null" for both the duration and the
     * keys.
     */
    fun reportCacheHit() {
        safeLaunchWithCatch {
            roktDiagnosticRepository.postDiagnostics(
                message = DiagnosticErrorTypeModel.CACHE_HIT,
                callStack = "Cache hit for view - %s".format(partnerInfo.viewName),
                severity = SeverityModel.INFO,
                additionalInfo = mapOf(
                    "cacheDuration" to partnerInfo.partnerCacheConfig?.cacheDurationInSeconds.toString(),
                    "cacheAttributeKeys" to (
                        partnerInfo.partnerCacheConfig?.cacheAttributes?.ifEmpty {
                            partnerInfo.attributes
                        }
                        )?.keys.toString(),
                ),
            )
        }
    }

    /**
     * Of these constants, only KEY_INITIATOR and PARTNER_TRIGGERED are read in this class.
     */
    companion object {
        private const val KEY_INITIATOR = "initiator"
        private const val KEY_STACKTRACE = "stacktrace"

        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"

        private const val LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH =
            "Plugin targetElementSelector does not match the location"
    }

    /**
     * Holds every dependency so that the ViewModelProvider can build the view model without
     * constructor arguments of its own.
     */
    @Suppress("MagicNumber")
    class RoktViewModelFactory(
        private val roktLayoutRepository: RoktLayoutRepository,
        private val eventRepository: RoktEventRepository,
        private val roktDiagnosticRepository: RoktDiagnosticRepository,
        private val timingsRepository: RoktTimingsRepository,
        private val roktSdkConfig: RoktSdkConfig,
        private val deviceConfigurationProvider: DeviceConfigurationProvider,
        private val applicationStateRepository: ApplicationStateRepository,
        private val partnerInfo: PartnerDataInfo,
        private val pluginId: String,
        private val realTimeEventStore: RealTimeEventStore,
        private val roktEventCallback: Rokt.RoktEventCallback?,
        private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T {
            // Accepts RoktViewModel or any supertype of it. The unchecked cast relies on that
            // check.
            if (modelClass.isAssignableFrom(RoktViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RoktViewModel(
                    roktLayoutRepository = roktLayoutRepository,
                    eventRepository = eventRepository,
                    roktDiagnosticRepository = roktDiagnosticRepository,
                    timingsRepository = timingsRepository,
                    roktSdkConfig = roktSdkConfig,
                    deviceConfigurationProvider = deviceConfigurationProvider,
                    applicationStateRepository = applicationStateRepository,
                    partnerInfo = partnerInfo,
                    pluginId = pluginId,
                    realTimeEventStore = realTimeEventStore,
                    executeLifeCycleObserver = executeLifeCycleObserver,
                    ioDispatcher = ioDispatcher,
                    roktEventCallback = roktEventCallback,
                ) as T
            }
            // Any other requested class is rejected.
            throw IllegalArgumentException("Unknown ViewModel type")
        }
    }
}
