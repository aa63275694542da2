/*
 * Runs the SDK's public operations: setup, event listeners, placement requests and bridging to the
 * legacy SDK. Each init call builds a fresh dependency graph (CommonComponent, then DataComponent,
 * then ApplicationComponent), copies its services into the lateinit fields and starts the init
 * request as a coroutine job. execute waits for that job if it is still running, makes sure an
 * activity is known, collects the layout repository's experience flow and sends each returned
 * plugin either to a modal activity or to an embedded widget. Listeners registered before setup
 * sit in eventListeners, a map that is also handed to ApplicationComponent; later listeners go to
 * applicationStateRepository. Because the base URL and header strings are read when DataComponent
 * is built, setEnvironment only takes effect if it is called before init.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import androidx.lifecycle.Lifecycle
import com.raltetia.core.Result
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.core.models.ColorMode
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.findActivity
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginContainerV2
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktsdk.di.application.ApplicationComponent
import com.raltetia.roktsdk.logging.RoktLogLevel
import com.raltetia.roktsdk.logging.RoktLogger
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.UUID

@Suppress("TooManyFunctions")
internal class RoktInternalImplementation {
    /**
     * This field and the other lateinit services below are assigned only by initialiseDependency.
     * Reading any of them before init throws UninitializedPropertyAccessException, which is why
     * the public entry points check isInitCalled or isSdkInitialised first.
     */
    internal lateinit var activityLifeCycleObserver: ActivityLifeCycleObserver
    internal lateinit var roktLayoutRepository: RoktLayoutRepository
    internal lateinit var initRequestHandler: InitRequestHandler
    internal lateinit var applicationStateRepository: ApplicationStateRepository
    internal lateinit var roktEventRepository: RoktEventRepository
    internal lateinit var roktDiagnosticRepository: RoktDiagnosticRepository
    internal lateinit var timingsRepository: RoktTimingsRepository
    internal lateinit var realTimeEventStore: RealTimeEventStore
    internal lateinit var mainDispatcher: CoroutineDispatcher
    internal lateinit var ioDispatcher: CoroutineDispatcher
    /**
     * Holds listeners registered while the SDK is not yet initialised, keyed by
     * timeStampedViewName. The same map instance is passed to ApplicationComponent. Init
     * completion sends events to keys containing "DEFAULT_ROKT_INIT_EVENT", and execute failures
     * send events to keys containing the viewName.
     */
    private val eventListeners = mutableMapOf<String, RoktEventListener>()
    internal lateinit var roktSdkConfig: RoktSdkConfig
    internal lateinit var deviceConfigurationProvider: DeviceConfigurationProvider
    /**
     * Assigned only in initializeAppProvider. Its initialisation is one of the two conditions
     * behind isInitCalled.
     */
    lateinit var appComponent: ApplicationComponent
        private set
    /**
     * Every legacy callback built by legacyExecute or legacyExecute2Step is appended here. Being
     * in the list keeps each callback strongly reachable.
     */
    private val legacyCallbacks: MutableList<RoktLegacy.RoktLegacyCallback> = mutableListOf()
    internal lateinit var domainMapper: DomainMapper

    @Suppress("VariableNaming")
    internal lateinit var roktCoroutineApplicationScope: CoroutineScope
    /**
     * The running init coroutine. execute joins it while it is still active so that placement
     * requests wait for setup to finish.
     */
    private var initJob: Job? = null
    /**
     * Read by apiBaseUrl and testEnvironmentHeader only while DataComponent is being constructed.
     * A value set after init does not reach the existing graph.
     */
    internal var environment: Rokt.Environment? = null
        private set
    /**
     * Defaults to Android. It is read when init builds PartnerAppConfig and again every time an
     * embedded widget is added or transformed.
     */
    private var frameworkType: Rokt.SdkFrameworkType = Rokt.SdkFrameworkType.Android

    /**
     * Resolves the hosting activity from the context of each widget that is still alive and keeps
     * the first one found. A null map, or a map whose references have all been cleared, leaves
     * currentActivity unchanged.
     */
    private fun attemptSetActivityContextFromPlaceholders(placeholders: Map<String, WeakReference<Widget>>?) {
        placeholders?.let { placeholderMap ->
            val contexts = placeholderMap.values.mapNotNull { placeholder ->
                placeholder.get()?.context?.findActivity()
            }
            // Which activity wins depends on the iteration order of the map the caller passed in.
            contexts.firstOrNull()?.let { context ->
                applicationStateRepository.currentActivity = WeakReference(context)
            }
        }
    }

    /**
     * Closes the experiences-request and selection timers for this selectionId, then records
     * session and page identifiers. If the response is null, nulls are passed through for all
     * three attributes.
     */
    private fun captureEventTimeStamps(
        experienceResponse: PartnerExperienceResponse?,
        selectionId: String,
    ) {
        // Both end times are taken here, before executeUxHelper starts displaying anything, so UI
        // work is not counted in these intervals.
        timingsRepository.setExperiencesRequestEndTime(
            selectionId,
        )
        timingsRepository.setSelectionEndTime(
            selectionId,
        )
        timingsRepository.setSessionAttributes(
            selectionId,
            experienceResponse?.sessionId,
            experienceResponse?.pageContext?.pageId,
            experienceResponse?.pageContext?.pageInstanceGuid,
        )
    }

    /**
     * Shows every plugin in a successful experience response and returns nothing. Each plugin maps
     * to true (displayed) or false (failure already reported). If any plugin was displayed, the
     * response is cached under the view name, attributes and cache config.
     */
    private suspend fun executeUxHelper(
        partnerDataInfo: PartnerDataInfo,
        plugins: List<NetworkPluginContainerV2>?,
        sessionId: String,
        placeholders: Map<String, WeakReference<Widget>>?,
        partnerAppConfigMode: PartnerAppConfigMode?,
        callback: WeakReference<Rokt.RoktCallback>? = null,
    ) {
        // With a null or empty plugin list, the callback gets NO_WIDGET and each listener gets a
        // PlacementFailure with no plugin id. An empty list then maps to nothing, so any() is
        // false and nothing is cached. A null list makes the whole chain null.
        if (plugins.isNullOrEmpty()) {
            callback?.get()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
            applicationStateRepository.getAllEventListener(partnerDataInfo.viewName).forEach { eventListener ->
                eventListener.onEvent(RoktEvent.PlacementFailure())
            }
        }

        // SignalLoadStart is posted for every plugin before it is displayed, so even plugins that
        // then fail produce a load-start signal.
        plugins?.map { pluginContainer ->
            roktEventRepository.postEvent(
                EventTypeModel.SignalLoadStart,
                sessionId,
                pluginContainer.plugin.config.instanceGuid,
                pluginContainer.plugin.config.token,
            )
            // FullScreen and BottomSheet open an overlay activity, a null preset is a failure, and
            // every other preset is treated as an embedded placement.
            return@map when (pluginContainer.plugin.config.displayPreset) {
                LayoutDisplayPreset.FullScreen, LayoutDisplayPreset.BottomSheet -> {
                    // currentActivity is a WeakReference, so an activity that has been destroyed
                    // and collected shows up here as null, and the overlay cannot be started.
                    val currentActivity = applicationStateRepository.currentActivity.get()
                    if (currentActivity != null) {
                        // The copy sets isFullScreenDisplay to true only for FullScreen. A
                        // BottomSheet preset reaches the modal activity with false.
                        RoktModalActivity.startActivity(
                            currentActivity,
                            partnerDataInfo.copy(
                                isFullScreenDisplay = pluginContainer.plugin.config.displayPreset == LayoutDisplayPreset.FullScreen,
                            ),
                            pluginContainer.plugin.id,
                        )
                        true
                    } else {
                        handlePluginFailure(
                            callback = callback,
                            viewName = partnerDataInfo.viewName,
                            pluginId = pluginContainer.plugin.id,
                            sessionId = sessionId,
                            callStack = "No current activity to display Overlay Activity",
                            unloadReasons = Rokt.UnloadReasons.UNKNOWN,
                        )
                        false
                    }
                }

                null -> {
                    handlePluginFailure(
                        callback = callback,
                        viewName = partnerDataInfo.viewName,
                        pluginId = pluginContainer.plugin.id,
                        sessionId = sessionId,
                        callStack = "No valid display preset",
                        unloadReasons = Rokt.UnloadReasons.UNKNOWN,
                    )
                    false
                }

                else -> {
                    // Placeholders are looked up by the plugin's targetElementSelector. A missing
                    // key and a cleared weak reference both end in UNKNOWN_PLACEHOLDER.
                    val placeholder = placeholders?.get(pluginContainer.plugin.targetElementSelector)
                    val widget = placeholder?.get()
                    if (widget != null) {
                        widget.addViewV2(
                            partnerDataInfo.viewName,
                            partnerDataInfo.selectionId,
                            pluginContainer.plugin.id,
                            pluginContainer.plugin.targetElementSelector,
                            partnerDataInfo.attributes,
                            partnerDataInfo.timeStampedViewName,
                            partnerAppConfigMode,
                            partnerDataInfo.partnerCacheConfig,
                            partnerDataInfo.placementOptions,
                            frameworkType,
                        )
                        true
                    } else {
                        handlePluginFailure(
                            callback = callback,
                            viewName = partnerDataInfo.viewName,
                            pluginId = pluginContainer.plugin.id,
                            sessionId = sessionId,
                            callStack = "No matching embedded placeholder",
                            unloadReasons = Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER,
                        )
                        false
                    }
                }
            }
        }?.any { it }?.let { displayed ->
            if (displayed) {
                // Caching needs only one success. For example, with two plugins where the modal
                // one fails for lack of an activity and the embedded one is added, the results are
                // [false, true], any() is true, and the response is cached.
                roktLayoutRepository.cacheExperienceResponse(
                    partnerDataInfo.viewName,
                    partnerDataInfo.attributes,
                    partnerDataInfo.partnerCacheConfig,
                )
            }
        }
    }

    /**
     * Restores the sent-event hashes and real-time events from a cached view state, so events
     * already sent are tracked as such, then reports a cache hit.
     */
    private suspend fun handleExperienceCache(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
    ) {
        val experiencesViewState = roktLayoutRepository.getExperiencesViewState(viewName, attributes, partnerCacheConfig)
        experiencesViewState?.let { state ->
            roktEventRepository.updateSentEventHashes(state.sentEventHashes)
            realTimeEventStore.loadFromCache(state.realTimeEvents)
        }
        // The CACHE_HIT diagnostic is posted even when no cached state was found. With a null
        // partnerCacheConfig, both metadata values become the string "null" because toString is
        // called on a null receiver. The fallback to request attributes applies only when
        // cacheAttributes exists but is empty, for example yielding "[email, country]".
        roktDiagnosticRepository.postDiagnostics(
            DiagnosticErrorTypeModel.CACHE_HIT,
            "Cache hit for view - %s".format(viewName),
            SeverityModel.INFO,
            null,
            null,
            mapOf(
                "cacheDuration" to partnerCacheConfig?.cacheDurationInSeconds.toString(),
                // Keys of the cache attributes, falling back to the request attributes when none are configured
                "cacheAttributeKeys" to partnerCacheConfig?.cacheAttributes
                    ?.let { cacheAttributes -> if (cacheAttributes.isNotEmpty()) cacheAttributes else attributes }
                    ?.keys
                    .toString(),
            ),
        )
    }

    /**
     * Reports one plugin that could not be shown, in a fixed order: the caller's onUnload with the
     * given reason, then PlacementFailure carrying the plugin id to every listener of the view,
     * then an EXECUTE diagnostic that uses callStack as its message.
     */
    @Suppress("LongParameterList")
    private suspend fun handlePluginFailure(
        callback: WeakReference<Rokt.RoktCallback>?,
        viewName: String,
        pluginId: String,
        sessionId: String,
        callStack: String,
        unloadReasons: Rokt.UnloadReasons,
    ) {
        // The callback is held weakly, so if the caller has been collected the unload notice is
        // simply skipped.
        callback?.let {
            it.get()?.onUnload(unloadReasons)
        }
        applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
            eventListener
                .onEvent(RoktEvent.PlacementFailure(pluginId))
        }
        roktDiagnosticRepository.postDiagnostics(
            DiagnosticErrorTypeModel.EXECUTE,
            callStack,
            sessionId = sessionId,
        )
    }

    /**
     * Copies every service out of the component. The two dispatchers share a type and are told
     * apart only by the qualifiers "MAIN" and "IO".
     */
    private fun initialiseDependency(applicationComponent: ApplicationComponent) {
        activityLifeCycleObserver = applicationComponent.get(ActivityLifeCycleObserver::class.java)
        roktLayoutRepository = applicationComponent.get(RoktLayoutRepository::class.java)
        initRequestHandler = applicationComponent.get(InitRequestHandler::class.java)
        applicationStateRepository = applicationComponent.get(ApplicationStateRepository::class.java)
        roktEventRepository = applicationComponent.get(RoktEventRepository::class.java)
        roktDiagnosticRepository = applicationComponent.get(RoktDiagnosticRepository::class.java)
        timingsRepository = applicationComponent.get(RoktTimingsRepository::class.java)
        realTimeEventStore = applicationComponent.get(RealTimeEventStore::class.java)
        mainDispatcher = applicationComponent.get(CoroutineDispatcher::class.java, "MAIN")
        ioDispatcher = applicationComponent.get(CoroutineDispatcher::class.java, "IO")
        roktSdkConfig = applicationComponent.get(RoktSdkConfig::class.java)
        deviceConfigurationProvider = applicationComponent.get(DeviceConfigurationProvider::class.java)
        domainMapper = applicationComponent.get(DomainMapper::class.java)
        roktCoroutineApplicationScope = applicationComponent.get(CoroutineScope::class.java)
    }

    /**
     * Builds a new component chain on every call and replaces appComponent and all the service
     * fields. Listeners already in eventListeners carry over because the same map is passed in.
     */
    private fun initializeAppProvider(application: Application, appConfig: PartnerAppConfig) {
        val commonComponent = CommonComponent(application.baseContext)
        val dataComponent = DataComponent(
            commonComponent,
            appConfig,
            apiBaseUrl,
            testEnvironmentHeader,
            application.baseContext,
        )
        appComponent = ApplicationComponent(
            dataComponent,
            eventListeners,
        )
        initialiseDependency(appComponent)
        // The observer was just fetched from the new component; stop is called on it before start,
        // so observation of the application begins from a stopped state.
        activityLifeCycleObserver.stopObserving(application)
        activityLifeCycleObserver.startObserving(application)
    }

    /**
     * Init variant for an activity host. It logs the call, builds the graph with the application's
     * package name and no mParticle versions, starts the init request, and stores the activity as
     * the current one.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: Rokt.RoktInitCallback? = null,
    ) {
        // The message is built only if INFO passes the logger's priority threshold, so the string
        // interpolation is skipped at stricter levels.
        if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
            RoktLogger.handler.invoke(
                RoktLogLevel.INFO,
                "Rokt",
                "Rokt.init() called with Activity, appVersion=$appVersion, roktSdkVersion=4.14.2 osVersion=${RoktBuildConfig.versionRelease} frameworkType=${frameworkType.getFrameworkTypeString()}",
                null,
            )
        }
        val application = activity.application
        initializeAppProvider(
            application,
            PartnerAppConfig(
                activity.application.packageName,
                appVersion,
                roktTagId,
                frameworkType.getFrameworkTypeString(),
                null,
                null,
                RoktBuildConfig.versionRelease,
                "4.14.2",
                "2.3",
                RoktBuildConfig.deviceName,
            ),
        )
        // The start time is recorded before the job is launched, so the measured init interval
        // includes the request.
        timingsRepository.setInitStartTime()
        initJob = roktCoroutineApplicationScope.launch(mainDispatcher) {
            // collect with an empty body only drains the flow; the values it emits are ignored.
            // Success is judged afterwards from roktSdkConfig.initState.
            initRequestHandler.init(fontPostScriptNames, fontFilePathMap).collect { }
        }
        // The completion handler runs whether the job completes, fails or is cancelled, with a
        // null throwable only on normal completion. Both conditions must hold: a flow that
        // finishes normally while initState is not INITIALZED still counts as a failure.
        initJob?.invokeOnCompletion { throwable ->
            timingsRepository.setInitEndTime()
            val initCompletedSuccess = isSdkInitialised && throwable == null
            if (initCompletedSuccess) {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
                    RoktLogger.handler.invoke(RoktLogLevel.INFO, "Rokt", "Rokt SDK initialization completed successfully", null)
                }
            } else {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                    RoktLogger.handler.invoke(RoktLogLevel.ERROR, "Rokt", "Rokt SDK initialization failed", throwable)
                }
            }
            // Only listeners in the pre-init map whose key contains this marker receive
            // InitComplete. Listeners kept in applicationStateRepository are not notified.
            eventListeners.filterKeys { it.contains("DEFAULT_ROKT_INIT_EVENT") }.forEach { (_, listener) ->
                listener.onEvent(RoktEvent.InitComplete(initCompletedSuccess))
            }
            callback?.onInitComplete(initCompletedSuccess)
        }
        // Stored weakly so the SDK does not keep the activity alive. This is set after the launch
        // call, and execute later requires it to be present.
        applicationStateRepository.currentActivity = WeakReference(activity)
    }

    /**
     * Init variant for an application host. It follows the same setup and completion path, but it
     * forwards the mParticle versions and never sets currentActivity, so execute has to find the
     * activity through placeholders.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: Rokt.RoktInitCallback? = null,
        mParticleSdkVersion: String? = null,
        mParticleKitVersion: String? = null,
    ) {
        if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
            RoktLogger.handler.invoke(
                RoktLogLevel.INFO,
                "Rokt",
                "Rokt.init() called with Application, appVersion=$appVersion",
                null,
            )
        }
        initializeAppProvider(
            application,
            PartnerAppConfig(
                application.packageName,
                appVersion,
                roktTagId,
                frameworkType.getFrameworkTypeString(),
                mParticleSdkVersion,
                mParticleKitVersion,
                RoktBuildConfig.versionRelease,
                "4.14.2",
                "2.3",
                RoktBuildConfig.deviceName,
            ),
        )
        timingsRepository.setInitStartTime()
        initJob = roktCoroutineApplicationScope.launch(mainDispatcher) {
            initRequestHandler.init(fontPostScriptNames, fontFilePathMap).collect { }
        }
        initJob?.invokeOnCompletion { throwable ->
            timingsRepository.setInitEndTime()
            val initCompletedSuccess = isSdkInitialised && throwable == null
            if (initCompletedSuccess) {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
                    RoktLogger.handler.invoke(RoktLogLevel.INFO, "Rokt", "Rokt SDK initialization completed successfully", null)
                }
            } else {
                if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                    RoktLogger.handler.invoke(RoktLogLevel.ERROR, "Rokt", "Rokt SDK initialization failed", throwable)
                }
            }
            eventListeners.filterKeys { it.contains("DEFAULT_ROKT_INIT_EVENT") }.forEach { (_, listener) ->
                listener.onEvent(RoktEvent.InitComplete(initCompletedSuccess))
            }
            callback?.onInitComplete(initCompletedSuccess)
        }
    }

    /**
     * After initialisation, the listener goes to applicationStateRepository, along with an
     * optional lifecycle kept in tempLifecycleMap. Before that, it waits in eventListeners, where
     * a second registration under the same name replaces the first.
     */
    internal fun registerRoktEventListener(
        roktEventListener: RoktEventListener,
        timeStampedViewName: String,
        lifecycle: Lifecycle? = null,
    ) {
        if (isSdkInitialised) {
            applicationStateRepository.addEventListener(timeStampedViewName, roktEventListener)
            lifecycle?.let { applicationStateRepository.tempLifecycleMap[timeStampedViewName] = it }
        } else {
            eventListeners[timeStampedViewName] = roktEventListener
        }
    }

    /**
     * Removal from eventListeners happens whether or not the SDK is initialised, so a listener
     * registered before init can always be dropped.
     */
    internal fun unregisterRoktEventListener(timeStampedViewName: String) {
        if (isSdkInitialised) {
            applicationStateRepository.removeEventListeners(timeStampedViewName)
        }
        eventListeners.remove(timeStampedViewName)
    }

    /**
     * Overlay closing is delegated entirely to the repository, which exists only after init.
     */
    internal fun close() {
        applicationStateRepository.closeOverlays()
    }

    internal fun events(viewName: String = "", isGlobal: Boolean = false): Flow<RoktEvent> = flow { }

    /**
     * Requests and shows placements for one view. It runs synchronously only up to the
     * isInitCalled check. The rest runs in a coroutine on the main dispatcher: wait for init,
     * resolve an activity, register a state bag, collect the experience flow, and pass each
     * success to executeUxHelper.
     */
    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: Rokt.RoktEventCallback? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        timeStampedViewName: String? = null,
        config: RoktConfig? = null,
        placementOptions: PlacementOptions? = null,
    ) {
        if (RoktLogger.logLevel.priority <= RoktLogLevel.INFO.priority) {
            RoktLogger.handler.invoke(
                RoktLogLevel.INFO,
                "Rokt",
                "Rokt.execute() called for viewName=$viewName attributes=$attributes placeholders=$placeholders config=$config",
                null,
            )
        }
        // The caller's callback is held weakly for the unload paths so that a pending request does
        // not keep it reachable.
        val callbackReference = callback?.let { WeakReference(it) }
        // This checks only that init has run at least once. Whether setup actually succeeded is
        // checked inside the coroutine, after any join.
        if (isInitCalled) {
            // A fresh random id per call. It keys timings, the execute state bag, the response
            // cache timestamps and the diagnostics of this request.
            val selectionId = UUID.randomUUID().toString()
            timingsRepository.resetPageTimings(selectionId)
            timingsRepository.setSelectionStartTime(selectionId)
            if (placementOptions != null) {
                timingsRepository.setJointSdkSelectPlacements(selectionId, placementOptions.jointSdkSelectPlacements)
            }
            roktCoroutineApplicationScope.launch(mainDispatcher) {
                // The join happens only when setup is not finished and the job is still running. A
                // job that has already ended in failure is not waited on, and the request falls
                // through to the INIT_FAILED branch.
                if (!isSdkInitialised) {
                    initJob?.let { job: Job ->
                        if (job.isActive) {
                            job.join()
                        }
                    }
                }

                // An application-only init leaves no activity, so placeholders are the fallback
                // source of one.
                if (applicationStateRepository.currentActivity.get() == null) {
                    attemptSetActivityContextFromPlaceholders(placeholders)
                }

                // Both a ready SDK and a live activity are required. Missing either one sends the
                // request to the INIT_FAILED branch.
                if (isSdkInitialised && applicationStateRepository.currentActivity.get() != null) {
                    applicationStateRepository.addExecuteStateBag(
                        selectionId,
                        viewName,
                        attributes ?: mapOf(),
                        callbackReference,
                        placeholders,
                        eventCallback,
                    )
                    // The mode is null only when colorMode and edgeToEdgeDisplay are both null,
                    // which is also the case when config itself is null. For example, colorMode
                    // null with edgeToEdgeDisplay true gives PartnerAppConfigMode(SYSTEM, true).
                    val partnerAppConfigMode: PartnerAppConfigMode? = if (config?.colorMode == null && config?.edgeToEdgeDisplay == null) {
                        null
                    } else {
                        PartnerAppConfigMode(
                            when (config.colorMode) {
                                RoktConfig.ColorMode.LIGHT -> ColorMode.LIGHT
                                RoktConfig.ColorMode.DARK -> ColorMode.DARK
                                else -> ColorMode.SYSTEM
                            },
                            config.edgeToEdgeDisplay,
                        )
                    }
                    // A null config or a missing cacheConfig leaves the cache config null for the
                    // request and for the later cache write.
                    val partnerCacheConfig = config?.cacheConfig?.toPartnerCacheConfig()

                    // The device configuration provider resolves the final colour mode from the
                    // partner mode, or from null when no config was given.
                    roktLayoutRepository
                        .getExperience(
                            viewName,
                            attributes,
                            partnerCacheConfig,
                            deviceConfigurationProvider.getColorMode(partnerAppConfigMode?.colorMode),
                            selectionId,
                        ).onEach { result ->
                            if (result is Result.Success) {
                                // onEach runs before collect for each emission, so onLoad and the
                                // request start time happen ahead of the success handling below.
                                callback?.onLoad()
                                timingsRepository.setExperiencesRequestStartTime(
                                    selectionId,
                                )
                            }
                        }
                        .catch {
                            // catch handles only exceptions from upstream of this operator. It
                            // drops the state bag so isExecuteSuccess turns false, and it reports
                            // UNKNOWN.
                            applicationStateRepository.executeStateMap.remove(selectionId)
                            callbackReference?.get()?.onUnload(
                                Rokt.UnloadReasons.UNKNOWN,
                            )
                        }.collect { model ->
                            when (model) {
                                is Result.Success -> {
                                    // Timestamps are captured before the plugins are displayed,
                                    // using the response's session and page data.
                                    captureEventTimeStamps(model.model, selectionId)
                                    executeUxHelper(
                                        partnerDataInfo = PartnerDataInfo(
                                            viewName = viewName,
                                            attributes = attributes,
                                            fontTypefaces = fontTypefaces,
                                            selectionId = selectionId,
                                            timeStampedViewName = timeStampedViewName,
                                            partnerCacheConfig = partnerCacheConfig,
                                            placementOptions = placementOptions,
                                        ),
                                        plugins = model.model.plugins,
                                        sessionId = model.model.sessionId ?: "",
                                        placeholders = placeholders,
                                        partnerAppConfigMode = partnerAppConfigMode,
                                        callback = callbackReference,
                                    )
                                }

                                is Result.Failure -> {
                                    // A failure result removes the state bag and posts a
                                    // diagnostic whose sessionId field carries the selectionId.
                                    applicationStateRepository.executeStateMap.remove(selectionId)
                                    roktDiagnosticRepository.postDiagnostics(
                                        DiagnosticErrorTypeModel.EXECUTE,
                                        "Rokt.execute call failed with error message - ${model.message}",
                                        sessionId = selectionId,
                                    )

                                    // The unload reason is NO_LAYOUTS. Listeners are matched by
                                    // substring in the pre-init map: with viewName "Checkout", a
                                    // key "Checkout1700" matches.
                                    callbackReference?.get()?.onUnload(Rokt.UnloadReasons.NO_LAYOUTS)
                                    eventListeners.filterKeys { it.contains(viewName) }.forEach { (_, listener) ->
                                        listener.onEvent(RoktEvent.PlacementFailure())
                                    }
                                }
                            }
                        }
                } else {
                    // Reached when setup did not end in INITIALZED or no activity could be found.
                    // The diagnostic text comes from the current initState.
                    callbackReference?.get()?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
                    eventListeners.filterKeys { it.contains(viewName) }.forEach { (_, listener) ->
                        listener.onEvent(RoktEvent.PlacementFailure())
                    }
                    roktDiagnosticRepository.postDiagnostics(
                        DiagnosticErrorTypeModel.NOT_INITIALIZED,
                        roktSdkConfig.initState.message,
                        SeverityModel.INFO,
                    )
                }
            }
        } else {
            // init was never called, so no repositories exist. Only the callback and the pre-init
            // listeners are told, and no diagnostic is posted.
            callbackReference?.get()?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
            eventListeners.filterKeys { it.contains(viewName) }.forEach { (_, listener) ->
                listener.onEvent(RoktEvent.PlacementFailure())
            }
        }
    }

    /**
     * Forwards to execute with no timeStampedViewName or placementOptions. JvmOverloads generates
     * Java overloads for the defaulted parameters.
     */
    @JvmOverloads
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: Rokt.RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: Rokt.RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) {
        execute(
            viewName,
            attributes,
            callback,
            placeholders,
            roktEventCallback,
            fontTypefaces,
            config = config,
        )
    }

    /**
     * appComponent is assigned before initialiseDependency sets roktSdkConfig. Once both exist
     * this stays true, even if the init request later fails.
     */
    internal val isInitCalled: Boolean
        get() = ::appComponent.isInitialized && ::roktSdkConfig.isInitialized

    /**
     * Readiness depends on the state written by the init request handler, compared against the
     * enum constant INITIALZED as spelled.
     */
    internal val isSdkInitialised: Boolean
        get() = isInitCalled && roktSdkConfig.initState == InitState.INITIALZED

    /**
     * True while the state bag for this selection exists. Every failure path in execute removes
     * it.
     */
    internal fun isExecuteSuccess(selectionId: String): Boolean =
        isSdkInitialised && applicationStateRepository.getExecuteStateBag(selectionId) != null

    /**
     * The purchase event is dropped without any report unless the SDK is initialised and its scope
     * is active. The launch uses the scope's own context, because no dispatcher is given.
     */
    fun purchaseFinalized(placementId: String, catalogItemId: String, status: Boolean) {
        if (isSdkInitialised && roktCoroutineApplicationScope.isActive) {
            roktCoroutineApplicationScope.launch {
                roktEventRepository.postPurchaseEvent(
                    placementId,
                    catalogItemId,
                    status,
                )
            }
        }
    }

    /**
     * Stores the environment for later graph construction and mirrors it to the legacy SDK, where
     * TestDcui becomes plain Test.
     */
    internal fun setEnvironment(environment: Rokt.Environment) {
        this.environment = environment

        val legacyEnvironment = when (environment) {
            is Rokt.Environment.Custom -> RoktLegacy.Environment.Custom(environment.url)
            is Rokt.Environment.Prod -> RoktLegacy.Environment.Prod
            is Rokt.Environment.ProdDemo -> RoktLegacy.Environment.ProdDemo
            is Rokt.Environment.Stage -> RoktLegacy.Environment.Stage
            is Rokt.Environment.Test -> RoktLegacy.Environment.Test
            is Rokt.Environment.TestDcui -> RoktLegacy.Environment.Test
        }
        RoktLegacy.setEnvironment(legacyEnvironment)
    }

    /**
     * Blank ids and calls made before init are ignored.
     */
    fun setSessionId(sessionId: String) {
        if (isInitCalled && sessionId.isNotBlank()) {
            roktLayoutRepository.updateSessionId(sessionId)
        }
    }

    /**
     * Returns null before init. Otherwise it reads the current id without triggering the
     * repository's expiry handling.
     */
    fun getSessionId(): String? {
        if (isInitCalled.not()) return null
        return roktLayoutRepository.getCurrentSessionIdWithoutExpiring()
    }

    /**
     * Stores the type used by later init and widget calls, and mirrors it one-to-one to the legacy
     * enum.
     */
    fun setFrameworkType(frameworkType: Rokt.SdkFrameworkType) {
        this.frameworkType = frameworkType

        val legacyFrameworkType = when (frameworkType) {
            Rokt.SdkFrameworkType.Android -> RoktLegacy.SdkFrameworkType.Android
            Rokt.SdkFrameworkType.Cordova -> RoktLegacy.SdkFrameworkType.Cordova
            Rokt.SdkFrameworkType.Flutter -> RoktLegacy.SdkFrameworkType.Flutter
            Rokt.SdkFrameworkType.ReactNative -> RoktLegacy.SdkFrameworkType.ReactNative
            Rokt.SdkFrameworkType.Maui -> RoktLegacy.SdkFrameworkType.Maui
        }
        RoktLegacy.setFrameworkType(legacyFrameworkType)
    }

    // "layouts" when no environment is set or for TestDcui, "placements" otherwise
    private val testEnvironmentHeader: String
        get() = environment?.takeIf { it != Rokt.Environment.TestDcui }?.let { "placements" } ?: "layouts"

    /**
     * Custom uses its own URL, and an unset environment resolves the same way as Prod. The
     * explicit cast is needed because a mutable property cannot be smart-cast.
     */
    private val apiBaseUrl: String
        get() = when (environment) {
            is Rokt.Environment.Custom -> {
                (environment as Rokt.Environment.Custom).url
            }

            is Rokt.Environment.Prod,
            null,
            -> {
                "https://mobile-api.vendor.example"
            }

            is Rokt.Environment.ProdDemo -> {
                "https://mobile-api-demo.vendor.example"
            }

            is Rokt.Environment.Stage -> {
                "https://mobile-api.stage.vendor.example"
            }

            is Rokt.Environment.Test, is Rokt.Environment.TestDcui -> {
                ""
            }
        }

    /**
     * Produces the framework identifier placed in PartnerAppConfig and in the init log line.
     */
    private fun Rokt.SdkFrameworkType.getFrameworkTypeString() = when (this) {
        Rokt.SdkFrameworkType.Android -> "android"
        Rokt.SdkFrameworkType.Cordova -> "cordova"
        Rokt.SdkFrameworkType.Flutter -> "flutter"
        Rokt.SdkFrameworkType.ReactNative -> "reactNative"
        Rokt.SdkFrameworkType.Maui -> "maui"
    }

    /**
     * Wraps a callback for the legacy SDK. Every member other than onLoad and onUnload is
     * delegated to the default legacy callback for the view, so engagement events still reach
     * listeners.
     */
    private fun Rokt.RoktCallback.convertToLegacyCallback(viewName: String): RoktLegacy.RoktLegacyCallback {
        return object : RoktLegacy.RoktLegacyCallback by getDefaultLegacyCallback(viewName) {
            override fun onLoad() {
                this@convertToLegacyCallback.onLoad()
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
                // Legacy reasons are translated by enum name. A legacy constant with no same-named
                // Rokt.UnloadReasons entry becomes UNKNOWN.
                val newReason = Rokt.UnloadReasons.values().firstOrNull { it.name == reason.name }
                    ?: Rokt.UnloadReasons.UNKNOWN
                this@convertToLegacyCallback.onUnload(newReason)
            }
        }
    }

    /**
     * Runs a placement through the legacy SDK with an experience result obtained elsewhere. With
     * no callback it uses the default listener-forwarding callback, and either way the callback is
     * recorded in legacyCallbacks.
     */
    private fun legacyExecute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: Result<WrappedPlacementExperienceModel>,
    ) {
        val legacyExecuteCallback =
            callback?.let {
                it.convertToLegacyCallback(viewName).apply {
                    legacyCallbacks.add(this)
                }
            } ?: getDefaultLegacyCallback(viewName).apply {
                legacyCallbacks.add(this)
            }
        RoktLegacy.execute(
            viewName,
            attributes,
            legacyExecuteCallback,
            placeholders,
            experienceModel,
        )
    }

    /**
     * Switches to the main dispatcher, so the legacy two-step call and its callback setup run
     * there, then forwards the legacy event callback's five methods one-to-one to the caller's
     * callback.
     */
    private suspend fun legacyExecute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        roktEventCallback: Rokt.RoktEventCallback,
        experienceModel: Result<WrappedPlacementExperienceModel>,
    ) {
        withContext(mainDispatcher) {
            val legacyExecute2StepCallback =
                callback.convertToLegacyCallback(viewName)
                    .apply {
                        legacyCallbacks.add(this)
                    }
            val legacyEventCallback = object : RoktLegacy.RoktLegacyEventCallback {
                override fun onLoad(placementName: String) {
                    roktEventCallback.onLoad(placementName)
                }

                override fun onUnload(placementName: String) {
                    roktEventCallback.onUnload(placementName)
                }

                override fun onShouldShowLoadingIndicator() {
                    roktEventCallback.onShouldShowLoadingIndicator()
                }

                override fun onShouldHideLoadingIndicator() {
                    roktEventCallback.onShouldHideLoadingIndicator()
                }

                override fun onOpenUrl(placementName: String, url: String) {
                    roktEventCallback.onOpenUrl(placementName, url)
                }
            }
            RoktLegacy.execute2Step(
                viewName,
                attributes,
                legacyExecute2StepCallback,
                placeholders,
                legacyEventCallback,
                experienceModel,
            )
        }
    }

    /**
     * Converts legacy callback methods into RoktEvents for the listeners registered under
     * viewName. Listeners are looked up again on every call, so ones added after execute still
     * receive events. onLoad and onUnload do nothing here.
     */
    private fun getDefaultLegacyCallback(viewName: String): RoktLegacy.RoktLegacyCallback {
        return object : RoktLegacy.RoktLegacyCallback {
            override fun onFirstPositiveEngagement(
                id: String,
                roktEventHandler: RoktLegacy.RoktLegacyEventHandler,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(
                        RoktEvent.FirstPositiveEngagement(
                            id,
                            object : FulfillmentAttributes {
                                override fun sendAttributes(attributes: Map<String, String>) {
                                    roktEventHandler.setFulfillmentAttributes(attributes)
                                }
                            },
                        ),
                    )
                }
            }

            override fun onLoad() {
            }

            override fun onOfferEngagement(
                id: String,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(
                        RoktEvent.OfferEngagement(
                            id,
                        ),
                    )
                }
            }

            override fun onPlacementClosed(
                id: String,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(
                        RoktEvent.PlacementClosed(
                            id,
                        ),
                    )
                }
            }

            override fun onPlacementCompleted(
                id: String,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(
                        RoktEvent.PlacementCompleted(
                            id,
                        ),
                    )
                }
            }

            override fun onPlacementFailure(
                id: String?,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener
                        .onEvent(RoktEvent.PlacementFailure(id))
                }
            }

            override fun onPlacementInteractive(
                id: String,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(
                        RoktEvent.PlacementInteractive(
                            id,
                        ),
                    )
                }
            }

            override fun onPlacementReady(
                id: String,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(
                        RoktEvent.PlacementReady(
                            id,
                        ),
                    )
                }
            }

            override fun onPositiveEngagement(
                id: String,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(
                        RoktEvent.PositiveEngagement(
                            id,
                        ),
                    )
                }
            }

            override fun onShouldHideLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(RoktEvent.HideLoadingIndicator)
                }
            }

            override fun onShouldShowLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
                    eventListener.onEvent(RoktEvent.ShowLoadingIndicator)
                }
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
            }
        }
    }

    /**
     * Stamps the current wall-clock milliseconds on the selection's state bag, and does nothing if
     * the bag has already been removed.
     */
    private fun updateEventEndTimestamp(
        selectionId: String,
    ) {
        applicationStateRepository.getExecuteStateBag(selectionId)?.eventEndTimeStamp =
            System.currentTimeMillis()
    }

    /**
     * Converts live widgets to their legacy inner widgets, calling addView(frameworkType) on each
     * one as it goes. A null input returns null. For example, {"A": live, "B": cleared} yields a
     * map with only "A", and a map with no live widgets yields null.
     */
    private fun transformWidgets(
        placeholders: Map<String, WeakReference<Widget>>?,
    ): Map<String, WeakReference<WidgetLegacy>>? {
        val weakRefMap = mutableMapOf<String, WeakReference<WidgetLegacy>>()
        placeholders?.forEach { (key, weakRefValue) ->
            weakRefValue.get()?.let { widget ->
                widget.addView(frameworkType)
                weakRefMap[key] = WeakReference(widget.widget)
            }
        } ?: return null
        return weakRefMap.ifEmpty { null }
    }
}
