/*
 * Measures how long a user stays on a page opened for a placement and reports that duration as a
 * time-on-site event. A start call stores the event details and a start timestamp under the
 * parentGuid, then launches a timeout timer. Either the end call or the timer firing takes the
 * timestamp and posts the event with its own trigger. An app resume also counts as the end call
 * for external-browser pages. calculateTimeDifference removes the timestamp as it reads it, so
 * only one of these paths gets a duration for each start. All four maps are keyed by parentGuid
 * and are cleared together once a send attempt finishes.
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public class RoktSignalTimeOnSiteRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository,
    private val lifeCycleObserver: RoktLifeCycleObserver,
    private val roktSdkConfig: RoktSdkConfig,
) : RoktSignalTimeOnSiteRepository {

    /**
     * Pending timeout job for each parentGuid, so that an end call or a restart can cancel it.
     */
    private val jobsMap = ConcurrentHashMap<String, Job>()
    private val eventTimestampMap = ConcurrentHashMap<String, Long>()
    private val eventStoreMap = ConcurrentHashMap<String, EventRequestModel>()
    /**
     * Keeps a reference to each registered resume handler for its parentGuid.
     */
    private val resumeLifecycleHandlerMap = ConcurrentHashMap<String, ResumeLifecycleHandler>()

    /**
     * Groups reads and writes of the maps so that a start, an end and a cleanup don't interleave.
     */
    private val mutex = Mutex()

    /**
     * Null when no start was recorded or another caller already took it. Example: a start
     * at 1000 and now at 5000 give "4000".
     */
    private fun calculateTimeDifference(parentGuid: String): String? =
        eventTimestampMap.remove(parentGuid)?.let {
            (System.currentTimeMillis() - it).toString()
        }

    /**
     * Reports the end of an external-browser visit when the app comes back to the foreground.
     */
    private fun getLifecycleHandler(
        parentGuid: String,
    ): ResumeLifecycleHandler = object : ResumeLifecycleHandler {
        override fun resume() {
            recordTimeOnSiteEndTime(parentGuid, true)
        }
    }

    private suspend fun sendTosEvent(
        parentGuid: String,
        timeDifference: String,
        trigger: String,
        isExternalBrowser: Boolean,
    ) {
        // With no stored event, nothing is posted, but the state below is still cleared. The
        // "time-on-site" flag decides whether a measured duration is actually sent.
        eventStoreMap[parentGuid]?.also { cachedEventModel ->
            if (roktSdkConfig.isFeatureFlagEnabled("time-on-site")) {
                eventRepository.postEvent(
                    event = cachedEventModel.eventType,
                    sessionId = cachedEventModel.sessionId,
                    parentGuid = cachedEventModel.parentGuid,
                    token = cachedEventModel.token,
                    pageInstanceGuid = cachedEventModel.pageInstanceGuid,
                    objectDataModel = ObjectDataModel(
                        durationMs = timeDifference,
                        isSupported = "true",
                        trigger = trigger,
                        browserType = if (isExternalBrowser) EXTERNAL_BROWSER else INTERNAL_BROWSER,
                    ),
                    extraMetadata = cachedEventModel.metadata,
                    attributes = cachedEventModel.attributes,
                )
            }
        }
        // Runs whether or not the event was posted.
        mutex.withLock {
            jobsMap.remove(parentGuid)
            eventStoreMap.remove(parentGuid)
            eventTimestampMap.remove(parentGuid)
        }
    }

    private fun startTimer(parentGuid: String, isExternalBrowser: Boolean) {
        jobsMap[parentGuid] = coroutineScope.launch(ioDispatcher) {
            // Waits 240,000 ms. If no end call has taken the timestamp by then, the timer sends a
            // duration of about 240000 with the "timeout" trigger.
            delay(TOS_TIME_OUT)
            val timeDifference = calculateTimeDifference(parentGuid)
            timeDifference?.let { diff ->
                val trigger = TRIGGER_TIMEOUT
                sendTosEvent(
                    parentGuid,
                    diff,
                    trigger,
                    isExternalBrowser,
                )
            }
        }
    }

    override fun recordTimeOnSiteEndTime(
        parentGuid: String,
        isExternalBrowser: Boolean,
    ) {
        coroutineScope.launch {
            // Cancelling the pending timer stops a "timeout" event from also being sent once
            // the page is reported closed.
            val timeDifference = mutex.withLock {
                // Cancels only when this call won the timestamp. A call arriving after a timeout
                // or a duplicate end call gets null and sends nothing.
                calculateTimeDifference(parentGuid)?.also { jobsMap[parentGuid]?.cancel() }
            }
            timeDifference?.let { diff ->
                val trigger = TRIGGER_ADVERTISER_PAGE_CLOSED
                sendTosEvent(
                    parentGuid,
                    diff,
                    trigger,
                    isExternalBrowser,
                )
            }
        }
    }

    override suspend fun recordTimeOnSiteStartTime(
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
        isExternalBrowser: Boolean,
    ) {
        // An external browser takes the user out of the app, so the next resume is treated as the
        // page closing.
        if (isExternalBrowser) {
            getLifecycleHandler(parentGuid).run {
                lifeCycleObserver.registerResumeHandler(this)
                synchronized(this@RoktSignalTimeOnSiteRepositoryImpl) {
                    resumeLifecycleHandlerMap[parentGuid] = this
                }
            }
        }
        val eventModel = EventRequestModel(
            sessionId = sessionId,
            eventType = EventTypeModel.SignalTimeOnSite,
            token = token,
            parentGuid = parentGuid,
            pageInstanceGuid = pageInstanceGuid,
            instanceGuid = "",
            attributes = attributes,
            metadata = extraMetadata,
        )

        mutex.withLock {
            // Starting the same parentGuid again drops the old timer and overwrites the start
            // time, which restarts the four-minute window.
            jobsMap[parentGuid]?.cancel()
            eventStoreMap[parentGuid] = eventModel
            eventTimestampMap[parentGuid] = System.currentTimeMillis()
        }
        // The new job replaces any jobsMap entry for this parentGuid.
        startTimer(parentGuid, isExternalBrowser)
    }
}

/**
 * Four minutes in milliseconds, as passed to delay.
 */
private const val TOS_TIME_OUT = 4 * 60 * 1000L
private const val TRIGGER_TIMEOUT = "timeout"
private const val TRIGGER_ADVERTISER_PAGE_CLOSED = "advertiserPageClosed"
private const val INTERNAL_BROWSER = "internal"
private const val EXTERNAL_BROWSER = "external"
