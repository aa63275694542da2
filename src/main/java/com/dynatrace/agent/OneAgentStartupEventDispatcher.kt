/*
 * Holds back a native app-start event in cross-platform apps so it is only sent if no other
 * handling takes it within a timeout, and sends it right away in other cases. dispatchNativeEvent
 * filters the JSON and stamps it with start time and duration. It then either sends it after a
 * data-collection check, or stores it and launches a timer coroutine that sends it later. The
 * stored event, job and flag are guarded by synchronizing on the instance. The companion function
 * merges a cross-platform start event into the native one, shifting chosen timestamps by the gap
 * between their start times.
 */
package com.dynatrace.agent

import com.dynatrace.agent.common.InstrumentationFlavor
import com.dynatrace.agent.communication.network.response.optLongOrNull
import com.dynatrace.agent.metrics.SessionInformationMetrics
import jsonutil.filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AgentLogger
import org.json.JSONObject
import selfmonitoring.SelfMonitor
import kotlin.math.max

internal class OneAgentStartupEventDispatcher(
    private val timeoutMillis: Long = 10_000,
    oneAgentConfiguration: OneAgentConfiguration,
    private val scope: CoroutineScope,
    private val dispatcher: EventDispatcher,
    private val selfMonitoring: SelfMonitor,
) {

    /**
     * True only for the two cross-platform instrumentation flavors; for any other flavor every
     * native event is sent immediately.
     */
    private val isCrossPlatform = oneAgentConfiguration
        .instrumentationFlavor.let {
            it == InstrumentationFlavor.REACT_NATIVE || it == InstrumentationFlavor.FLUTTER
        }

    /**
     * Set when the first event is held back and never reset by clearState, so any later native
     * event skips the timer.
     */
    private var dispatched = false
    private var startupEvent: JSONObject? = null
    private var sessionMetrics: SessionInformationMetrics? = null
    private var job: Job? = null

    fun dispatchNativeEvent(
        jsonObject: JSONObject,
        startTime: Long,
        duration: Long,
        sessionInformationMetrics: SessionInformationMetrics,
    ) {
        val event = jsonObject
            .filter()
            .apply {
                put("start_time", startTime)
                put("duration", duration)
            }
        synchronized(this) {
            // When the app is not cross platform or a native startup event was already dispatched, send it directly
            if (!isCrossPlatform || dispatched) {
                verifyDataPrivacyAndSendEvent(event, sessionInformationMetrics)
                return
            }

            dispatched = true
            sessionMetrics = sessionInformationMetrics
            startupEvent = event

            // After timeoutMillis, the timer sends the stored event unless shutdown nulled it,
            // then clears state; cancellation during delay surfaces as an exception that the catch
            // logs.
            job = scope.launch {
                try {
                    delay(timeoutMillis)
                    synchronized(this@OneAgentStartupEventDispatcher) {
                        // Here this is the launched coroutine's scope, so a cancelled coroutine
                        // does not send; the metrics come from the captured parameter, not the
                        // field.
                        startupEvent?.takeIf { this.isActive }?.also { newStartupEvent ->
                            verifyDataPrivacyAndSendEvent(newStartupEvent, sessionInformationMetrics)
                        }

                        clearState()
                    }
                } catch (ex: Exception) {
                    AgentLogger.error(
                        TAG,
                        "Native startupEvent is stopped to be processed",
                        ex,
                    )
                }
            }
        }
    }

    suspend fun shutdown() {
        // The job is taken and nulled under the lock, but cancelAndJoin runs outside it, because
        // the timer coroutine needs the same lock to finish and joining while holding it would
        // block.
        val currentJob = synchronized(this) {
            startupEvent = null
            job.also { job = null }
        }
        currentJob?.cancelAndJoin()
    }

    /**
     * Clears the state of the startup event dispatcher.
     */
    private fun clearState() {
        startupEvent = null
        job = null
        sessionMetrics = null
    }

    private fun verifyDataPrivacyAndSendEvent(
        jsonObject: JSONObject,
        metrics: SessionInformationMetrics,
    ) {
        if (!metrics.isDataCollectionEnabled()) {
            AgentLogger.debug(
                TAG,
                "startup shouldn't be collected, DataCollectionLevel is Off",
            )
            return
        }

        // Sending is launched in scope, so this returns before the event is actually dispatched.
        scope.launch {
            dispatcher.dispatchEvent(
                jsonObject,
                metrics,
            )
        }
    }

    companion object {
        private const val TAG = "dtxDispatchingEvents"

        fun getMergedStartupEventOrNative(
            nativeEvent: JSONObject,
            cpEvent: JSONObject,
            cpKeys: List<String>,
            selfMonitoring: SelfMonitor,
        ): JSONObject {
            // optLong yields 0 for a missing key, so absent times count as 0.
            val nativeStartTimeStamp = nativeEvent.optLong("start_time")
            val cpStartTimestamp = cpEvent.optLong("start_time")

            // Ensure that the cp startTime is not smaller than the native startTime
            if (cpStartTimestamp < nativeStartTimeStamp) {
                selfMonitoring.report("CrossPlatformStartEventEarly", "Cross Platform app start has a smaller start time ${cpStartTimestamp} than native ${nativeStartTimeStamp}")
                // The native event is returned unchanged and the cross-platform data is dropped.
                return nativeEvent
            }

            // calculate native endTimestamp
            val nativeEventEndTimestamp = nativeStartTimeStamp + nativeEvent.optLong("duration")
            // calculate cp endTimestamp
            val cpEventEndTimestamp = cpStartTimestamp + cpEvent.optLong("duration")

            val nativeDynatraceWrapperStart = nativeEvent.optLong("app_start.start_time")

            // Never negative past the check above; e.g. native start 1000 and cp start 1200 give
            // 200.
            val offset = cpStartTimestamp - nativeStartTimeStamp

            val nativeDynatraceAppStartEndTimeStamp = nativeEvent.optLong("app_start.end_time")
            // Both app_start.end_time values are read as relative to their own event's start, then
            // made absolute for comparison.
            val nativeDynatraceWrapperEnd = nativeStartTimeStamp + nativeDynatraceAppStartEndTimeStamp
            val cpEventDynatraceWrapperEndTimeStamp = cpStartTimestamp + cpEvent.optLong("app_start.end_time")

            // use the later of the two wrapper end times, relative to the native start
            val dynatraceWrapperEnd = Math.max(nativeDynatraceWrapperEnd, cpEventDynatraceWrapperEndTimeStamp) - nativeStartTimeStamp

            val endTimestamp = max(nativeEventEndTimestamp, cpEventEndTimestamp)

            for (keys in cpEvent.keys()) {
                // Listed keys with long values are shifted, e.g. 50 becomes 250 with offset 200;
                // all other keys are copied as-is, overwriting native values of the same name.
                if (cpKeys.contains(keys) && cpEvent.optLongOrNull(keys) != null) {
                    // shift cp timestamps so they are relative to the native start
                    val offsetValue = cpEvent.getLong(keys) + offset
                    nativeEvent.put(keys, offsetValue)
                } else {
                    nativeEvent.put(keys, cpEvent.get(keys))
                }
            }

            // we do endTimestamp - nativeStartTimeTamp
            // to get endTimestamp relative to nativeStartTimeStamp
            nativeEvent.put("start_time", nativeStartTimeStamp)
            // E.g. native 1000 + 500 ends at 1500, cp 1200 + 400 ends at 1600, so duration is 600.
            nativeEvent.put("duration", endTimestamp - nativeStartTimeStamp)
            // Restores the value read before the loop, which the copy from cpEvent may have
            // overwritten.
            nativeEvent.put("app_start.start_time", nativeDynatraceWrapperStart)
            nativeEvent.put("app_start.end_time", dynatraceWrapperEnd)

            // The native object itself is modified and returned.
            return nativeEvent
        }
    }
}
