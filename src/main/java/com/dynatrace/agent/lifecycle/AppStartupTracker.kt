package com.dynatrace.agent.lifecycle

import com.dynatrace.agent.OneAgentStartupEventDispatcher
import com.dynatrace.agent.lifecycle.model.AppStartupInstantType
import com.dynatrace.agent.lifecycle.model.AppStartupType
import com.dynatrace.agent.lifecycle.model.VisibilityStatus
import com.dynatrace.agent.view.NavigationSnapshot
import com.dynatrace.agent.view.NavigationTracker
import e6.TimeProvider
import sessioninfo.SessionInformationProvider
import org.json.JSONObject
import o6.mergeSessionViewStartupData
import logging.AgentLogger
import v6.AppStartupInstant
import w6.AppStartupLogger

internal abstract class AppStartupTracker(
    private val timeProvider: TimeProvider,
    private val appStartupLogger: AppStartupLogger,
    private val rumEventDispatcher: OneAgentStartupEventDispatcher,
    private val sessionInformationProvider: SessionInformationProvider,
    private val navigationTracker: NavigationTracker,
    private val visibilityStatusProvider: () -> VisibilityStatus,
) {
    /**
     * Stays true once a BACKGROUND status has been seen, until reportStartupFinished resets it.
     */
    private var backgrounded: Boolean = false
    private val startupInstants = mutableListOf<AppStartupInstant>()
    private var pendingNavigation: NavigationSnapshot? = null

    abstract fun onAppStartupInstant(type: AppStartupInstantType)

    /**
     * Consumes the pending navigation data and returns it as a JSONObject.
     *
     * This method retrieves the [pendingNavigation] snapshot, converts it to a JSON object,
     * and then sets [pendingNavigation] to null, ensuring it's consumed only once.
     * If no navigation data is pending, an empty JSONObject is returned.
     *
     * @return A JSONObject containing the pending navigation data, or an empty
     * JSONObject if no data was pending.
     */
    private fun consumePendingNavigationData(): JSONObject {
        // With nothing pending, the merge receives no navigation fields.
        val json = pendingNavigation?.snapshot?.toJson() ?: JSONObject()
        pendingNavigation = null

        return json
    }

    /**
     * Records a new application startup instant.
     *
     * If the given [appStartupInstant] does not directly follow the last recorded instant,
     * the current startup is aborted first. The instant is then appended to the internal
     * list of startup instants.
     *
     * @param appStartupInstant The [AppStartupInstant] to be recorded.
     */
    protected fun recordStartupInstant(appStartupInstant: AppStartupInstant) {
        // Check for an invalid startup sequence. If new instant's type does not follow the previous one sequentially, abort
        if (startupInstants.isNotEmpty() && startupInstants.last().type.ordinal + 1 != appStartupInstant.type.ordinal) {
            // Clears the list, so the instant appended below begins a new sequence and becomes the
            // first instant that decides the startup type.
            abortStartup()
        }

        startupInstants.add(appStartupInstant)
    }

    protected fun wasInBackground(): Boolean {
        if (visibilityStatusProvider() == VisibilityStatus.BACKGROUND) {
            backgrounded = true
        }

        return backgrounded
    }

    protected fun getStartupInstants(): List<AppStartupInstant> {
        // Returns the backing list itself, so the caller sees later appends and clears.
        return startupInstants
    }

    /**
     * Determines the type of application startup based on the recorded [AppStartupInstant]s.
     *
     * This function analyzes the first recorded startup instant to deduce the application's
     * startup state. It maps the first instant type to a corresponding [AppStartupType] (COLD, WARM, or HOT).
     * Expects at least one recorded instant.
     *
     * @return The determined [AppStartupType] or `null` if the startup type cannot be inferred.
     */
    protected fun getStartupType(): AppStartupType? {
        return when (startupInstants.first().type) {
            AppStartupInstantType.APPLICATION_CREATE_START -> AppStartupType.COLD
            AppStartupInstantType.ACTIVITY_CREATE_START -> AppStartupType.WARM
            AppStartupInstantType.ACTIVITY_START_START -> AppStartupType.HOT
            else -> null
        }
    }

    protected fun getTimeProvider(): TimeProvider {
        return timeProvider
    }

    protected fun reportStartupTransition() {
        val startupType = getStartupType() ?: return
        // Needs at least two instants: the one before and the one just recorded.
        appStartupLogger.logTransition(startupType, startupInstants[startupInstants.size - 2], startupInstants.last())
    }

    protected fun reportStartupStarted() {
        val startupType = getStartupType() ?: return
        appStartupLogger.logStarted(startupType, startupInstants.first().timestamp)
    }

    protected fun startNavigationTracking() {
        // The snapshot is kept until reportStartupFinished merges it into the startup event.
        pendingNavigation = navigationTracker.startNavigation(screenName = null, navigationAction = null, isForegroundNavigation = false)
        reportStartupStarted()
    }

    protected fun reportStartupFinished() {
        // Reset before the gates below, so an early return still clears the background flag.
        backgrounded = false

        val sessionInformationMetrics = sessionInformationProvider.getSessionInformationMetrics()

        // Both gates drop the instants and the navigation snapshot so that neither carries into
        // the next startup.
        if (!sessionInformationMetrics.isGrailEventsCanBeCaptured) {
            AgentLogger.log("dtxLifecycle", "startup event cannot be tracked, isGrailEventsCanBeCaptured == false")
            pendingNavigation = null
            startupInstants.clear()
            return
        }

        if (!sessionInformationMetrics.isSessionEnabled) {
            AgentLogger.log("dtxLifecycle", "startup event cannot be tracked, session is disabled")
            pendingNavigation = null
            startupInstants.clear()
            return
        }

        val startupType = getStartupType()
        if (startupType != null) {
            val startTime = startupInstants.first().timestamp
            val endTime = startupInstants.last().timestamp

            appStartupLogger.logFinished(startupType, startTime, endTime)

            val eventData = JSONObject().apply {
                put("characteristics.has_app_start", true)
                put("app_start.type", startupType.value)

                // Offsets are relative to the first instant. For example, timestamps 1000, 1250
                // and 1400 give 0, 250 and 400, and end_time is 400.
                startupInstants.forEach { instant ->
                    put("app_start.${instant.type.value}", instant.timestamp - startTime)
                }

                put("app_start.start_time", 0)
                put("app_start.end_time", endTime - startTime)
                put("characteristics.has_visibility_change", true)
                put("visibility.state", VisibilityStatus.FOREGROUND.keyValue)
            }

            // Leave out the start_time and duration properties of the navigation data,
            // the startup event provides its own values.
            val mergedData = mergeSessionViewStartupData(
                eventData,
                consumePendingNavigationData(),
                listOf("start_time", "duration"),
            )

            // Equal to app_start.end_time, because start_time is reported as 0.
            val duration = endTime - startTime

            rumEventDispatcher.dispatchNativeEvent(mergedData, startTime, duration, sessionInformationMetrics)
        }

        // Runs even when no startup type could be inferred, so an unmapped sequence does not
        // linger.
        startupInstants.clear()
    }

    protected fun abortStartup() {
        // was in flow, but discarded
        val startupType = getStartupType()
        if (startupType != null) {
            appStartupLogger.logAborted(startupType)
        }

        startupInstants.clear()
        pendingNavigation = null
    }
}
