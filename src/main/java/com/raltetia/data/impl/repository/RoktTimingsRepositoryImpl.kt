/*
 * Records timestamps for each selection id, plus one init start and end for the whole instance,
 * and sends them as a timings request through the network data source. Each setter lazily creates
 * the mutable TimingData for its selection and changes it in place. postTimings sends whatever has
 * been recorded and leaves the entry in the map. setPageInitTime only accepts a value that is not
 * later than the selection start, so setSelectionStartTime must be called first.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.timings.TimingMetrics
import com.raltetia.network.model.timings.TimingsRequest
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class RoktTimingsRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val timeProvider: TimeProvider
) : RoktTimingsRepository {
    /**
     * Shared by all selections; these stay 0 until set, and 0 is then sent as is.
     */
    private var initStart: Long = 0
    private var initEnd: Long = 0

    /**
     * Entries are never removed, so every selection id ever seen keeps its data here.
     */
    private val timingDataMap = ConcurrentHashMap<String, TimingData>()

    private fun buildTimingsRequest(data: TimingData): TimingsRequest {
        // The visit date comes from the wall clock, not from timeProvider.
        val timeStamp = Utils.roktDateFormat.format(Date())

        // Optional metrics are left out when null. Required ones are always sent, even when still
        // 0.
        val metrics = buildList {
            add(TimingMetrics(name = "initStart", timeStamp = initStart))
            add(TimingMetrics(name = "initEnd", timeStamp = initEnd))
            data.pageInit?.let { add(TimingMetrics(name = "pageInit", timeStamp = it)) }
            add(TimingMetrics(name = "selectionStart", timeStamp = data.selectionStart))
            add(TimingMetrics(name = "selectionEnd", timeStamp = data.selectionEnd))
            add(TimingMetrics(name = "experiencesRequestStart", timeStamp = data.experiencesRequestStart))
            add(TimingMetrics(name = "experiencesRequestEnd", timeStamp = data.experiencesRequestEnd))
            data.placementInteractive?.let { add(TimingMetrics(name = "placementInteractive", timeStamp = it)) }
            data.jointSdkSelectPlacements?.let { add(TimingMetrics(name = "jointSdkSelectPlacements", timeStamp = it)) }
        }

        return TimingsRequest(
            visitDate = timeStamp,
            firstPluginId = data.pluginId,
            firstPluginName = data.pluginName,
            metrics = metrics
        )
    }

    /**
     * ConcurrentMap.getOrPut uses putIfAbsent, so concurrent callers end up sharing the same
     * TimingData instance.
     */
    private fun getOrCreateTimingData(selectionId: String): TimingData = timingDataMap.getOrPut(selectionId) { TimingData() }

    override suspend fun postTimings(selectionId: String) {
        withContext(ioDispatcher) {
            // Nothing is sent for an unknown selection. A known one can be posted again, and it is
            // resent with its current values.
            val existingData = timingDataMap[selectionId]
            if (existingData != null) {
                val requestBody = buildTimingsRequest(existingData)
                datasource.postTimings(
                    timingsRequest = requestBody,
                    sessionId = existingData.sessionId,
                    pageId = existingData.pageId,
                    pageInstanceGuid = existingData.pageInstanceGuid,
                    selectionId = selectionId
                )
            }
        }
    }

    override fun setInitStartTime() {
        initStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setInitEndTime() {
        initEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setSessionAttributes(selectionId: String, sessionId: String?, pageId: String?, pageInstanceGuid: String?) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.sessionId = sessionId
        currentData.pageId = pageId
        currentData.pageInstanceGuid = pageInstanceGuid
    }

    override fun setPluginAttributes(selectionId: String, id: String, name: String) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.pluginId = id
        currentData.pluginName = name
    }

    override fun setPageInitTime(selectionId: String, pageInit: Long) {
        val currentData = getOrCreateTimingData(selectionId)
        // For example, with selectionStart at 5000, a pageInit of 4000 is kept, while 6000 or 0 is
        // ignored. While selectionStart is still 0, the range 1..0 is empty, so every value is
        // dropped.
        if (pageInit in 1..currentData.selectionStart) {
            currentData.pageInit = pageInit
        }
    }

    override fun setSelectionStartTime(selectionId: String) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.selectionStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setSelectionEndTime(selectionId: String) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.selectionEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setPlacementInteractiveTime(selectionId: String) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.placementInteractive = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestStartTime(selectionId: String) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.experiencesRequestStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestEndTime(selectionId: String) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.experiencesRequestEnd = timeProvider.getCurrentTimeMillis()
    }

    /**
     * Unlike the other setters, this one takes its time from the caller.
     */
    override fun setJointSdkSelectPlacements(selectionId: String, timestamp: Long) {
        val currentData = getOrCreateTimingData(selectionId)
        currentData.jointSdkSelectPlacements = timestamp
    }

    /**
     * Only page-level timings are cleared; session and plugin attributes and the init times stay.
     * Clearing selectionStart also blocks setPageInitTime until a new start is recorded.
     */
    override fun resetPageTimings(selectionId: String) {
        val data = getOrCreateTimingData(selectionId)
        data.apply {
            experiencesRequestStart = 0
            experiencesRequestEnd = 0
            selectionStart = 0
            selectionEnd = 0
            pageInit = null
            placementInteractive = null
            jointSdkSelectPlacements = null
        }
    }
}
