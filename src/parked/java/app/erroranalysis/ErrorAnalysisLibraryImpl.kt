/*
 * Implements the error-analysis interface by handing each call to a shared singleton: preferences
 * and configuration from CoreModule, session and tracking state from AppContextHolder, network
 * events to the Analytics tracking session, crash and API-error events to NorlaVoModule, and crash
 * persistence, logs and telemetry to their static helpers. At construction the instance subscribes
 * to preference changes and passes only two keys on to its own listeners. Calls that go through a
 * nullable singleton return null or false, or do nothing, when that singleton is absent.
 */
package app.erroranalysis

import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.error.ErrorAnalysisLibraryInterface
import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore
import com.solraren.android.internal.core.telemetry.Telemetry
import com.solraren.android.internal.features.norlavo.processing.events.NetworkErrorEvent
import context.Analytics
import context.AppContextHolder
import crash.CrashStorage
import error.CrashReport
import error.NetworkEvent
import norlavo.event.CrashEvent
import eventbuilder.ProtoBuilders
import logging.LogReporter
import proto.NetworkEventProto
import norlavo.NorlaVoModule
import storage.ErrorAnalysisStorage

class ErrorAnalysisLibraryImpl : ErrorAnalysisLibraryInterface, PreferencesStore.Listener {

    /**
     * Filled only by addListener and never pruned; a listener added twice is notified twice per
     * matching key.
     */
    private val listeners = mutableListOf<ErrorAnalysisLibraryInterface.Listener>()

    /**
     * Stays null until getStorage runs while a preferences store exists, then is reused for every
     * later call.
     */
    private var sessionCache: ErrorAnalysisStorage? = null

    init {
        // Registration happens only here, so if CoreModule has no instance at construction this
        // object never hears preference changes and its listeners are never notified.
        CoreModule.getInstance()?.preferencesStore?.addListener(this)
    }

    private fun isConfigFlagEnabled(featureFlag: String) = CoreModule.getInstance().isFeatureFlagEnabled(featureFlag)

    /**
     * Tracking state gates the flag: a missing holder or disabled tracking gives false without
     * reading configuration; only enabled tracking plus an enabled flag gives true.
     */
    override fun isFeatureEnabled(featureFlag: String) =
        AppContextHolder.getInstance()?.trackingState?.let { if (!it.isEnabled) false else isConfigFlagEnabled(featureFlag) } ?: false

    override fun getStorage(): ErrorAnalysisStorage? {
        val preferencesStore = CoreModule.getInstance()?.preferencesStore

        // A missing store returns null without caching anything, so a later call can still create
        // the storage.
        if (sessionCache == null && preferencesStore != null) {
            sessionCache = ErrorAnalysisStorage(preferencesStore)
        }
        return sessionCache
    }

    override fun getSessionId(): Int? {
        return AppContextHolder.getInstance()?.sessionData?.sessionId
    }

    override fun getSessionUrl(): String? {
        return AppContextHolder.getInstance()?.sessionData?.url
    }

    override fun reportNetworkEvent(networkEvent: NetworkEvent) {
        Analytics.getInstance()?.trackingSession?.apply {
            // The builder comes from the current session's event builder, and each field below is
            // copied straight from the event.
            val proto = ProtoBuilders.createBuilder(eventBuilder, 21) as NetworkEventProto.Builder
            proto.url = networkEvent.url
            proto.method = networkEvent.method
            proto.statusCode = networkEvent.statusCode
            proto.requestSize = networkEvent.requestSize
            proto.responseSize = networkEvent.responseSize
            proto.duration = networkEvent.duration
            proto.timestamp = networkEvent.timestamp
            proto.errorType = networkEvent.errorType

            // Nothing is queued when Analytics or its tracking session is absent.
            eventProcessor.add(proto)
        }
    }

    override fun addListener(listener: ErrorAnalysisLibraryInterface.Listener) {
        listeners.add(listener)
    }

    override fun recordApiUsage(apiName: String) {
        Telemetry.recordApiUsage(apiName)
    }

    override fun onPreferenceChanged(key: PreferencesKey) {
        // Every listener is checked against the key; keys other than the raw configuration JSON
        // and tracking enable are dropped.
        listeners.forEach {
            when (key) {
                PreferencesKey.RAW_CONFIGURATION_AS_JSON, PreferencesKey.TRACKING_ENABLE ->
                    it.onPreferenceChanged(key)
                else -> {}

            }
        }
    }

    override fun addTelemetryValue(name: String, value: Any) {
        Telemetry.addValue(name, value)
    }

    override fun isLocalLogVisualizerEnabled(): Boolean {
        return CoreModule.getInstance()
            ?.preferencesStore?.getBoolean(PreferencesKey.LOCAL_LOG_VISUALIZER_MODE, false)
            ?: false
    }

    override fun sendCrashEvent(crash: CrashReport) {
        NorlaVoModule.instance?.let {
            // The event takes the report's timestamp plus session id, crash time and error source
            // from the crash data.
            val crashEvent = CrashEvent(crash.timestamp, crash.data.sessionId, crash.data.crashTime, crash.data.context.errorSource)
            it.eventSender.sendEvent(crashEvent)
        }
    }

    override fun reportApiError(networkEvent: NetworkEvent) {
        NorlaVoModule.instance?.let {
            val event = NetworkErrorEvent(networkEvent)
            val holder = it.eventsProviderHolder
            // Builds one description, e.g. "API Error Details - /orders 500 POST", followed by
            // each header and attribute section in a fixed order.
            val details = StringBuilder()
            details.append(
                "API Error Details - " + event.networkEvent.url + " " + event.networkEvent.statusCode + " " +
                    event.networkEvent.method
            )
            NetworkErrorEvent.appendAttributes(
                ", Request Headers", details, event.networkEvent.requestHeaders, event.networkEvent.requestHeaderNames
            )
            NetworkErrorEvent.appendAttributes(
                ", Response Headers", details, event.networkEvent.responseHeaders, event.networkEvent.responseHeaderNames
            )
            NetworkErrorEvent.appendAttributes(
                ", Request Body Attributes", details, event.networkEvent.requestBodyAttributes,
                event.networkEvent.requestBodyAttributeNames
            )
            NetworkErrorEvent.appendAttributes(
                ", Response Body Attributes", details, event.networkEvent.responseBodyAttributes,
                event.networkEvent.responseBodyAttributeNames
            )
            // Body and query contents are never added; only a marker notes that they are present.
            if (event.networkEvent.requestBody != null) {
                details.append(", Request Body: (encrypted)")
            }
            if (event.networkEvent.responseBody != null) {
                details.append(", Response Body: (encrypted)")
            }
            if (event.networkEvent.queryParameters != null) {
                details.append(", Query Parameters (encrypted)")
            }
            // The description is set before queuing, so whoever drains the queue sees the full
            // text.
            event.payload.updateDescription(details.toString())

            // Queue the event under the provider's lock.
            val provider = holder.eventsProvider
            // The provider's events list is shared, so the add is done while holding the
            // provider's monitor.
            synchronized(provider) {
                provider.events.add(event)
            }
        }
    }

    override fun getPendingCrashes() = CrashStorage.getPendingCrashes()

    override fun reportCrash(crash: CrashReport) {
        // Only crash.data is saved; the report's own timestamp is not passed on.
        CrashStorage.saveCrash(crash.data)
    }

    override fun reportLog(
        logLevel: ErrorAnalysisLibraryInterface.LogLevel,
        description: String,
        errorType: String,
        errorMessage: String,
        stacktrace: String,
        attributesMap: Map<String, Any>?
    ) {
       // WARN drops errorType, errorMessage and stacktrace, CRITICAL drops errorType and
       // errorMessage, and any other level is ignored.
       when (logLevel) {
            ErrorAnalysisLibraryInterface.LogLevel.WARN ->
                LogReporter.warn(description, attributesMap)
            ErrorAnalysisLibraryInterface.LogLevel.ERROR ->
                LogReporter.error(description, errorType, errorMessage, stacktrace, attributesMap)
            ErrorAnalysisLibraryInterface.LogLevel.CRITICAL ->
                LogReporter.critical(description, stacktrace, attributesMap)
           else -> {}
        }

    }

    override fun storeCrashData(crashData: ByteArray) {
        // The raw bytes go straight to CrashStorage with no checks here.
        CrashStorage.storeCrashData(crashData)
    }

    /**
     * Null when CoreModule has no instance.
     */
    override fun getConfiguration(): Configuration? = CoreModule.getInstance()?.configuration
}
