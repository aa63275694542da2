/*
 * Queues analytics events, posts them to the network in batches, and drops any event whose content
 * hash is already marked as sent. postEvent builds a request and emits it into a shared flow, and
 * a collector started in init groups the flow into chunks and passes what is left after the hash
 * check to processEventQueue. postEvents takes requests already in network form and sends them
 * straight away, past the queue. Both paths record hashes in the same concurrent set only after a
 * post succeeds, update the real-time event store and cache the set in the layout repository. Any
 * failure goes to diagnostics instead of being thrown.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.network.model.event.NetworkEventRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import com.raltetia.core.coroutine.chunk
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.utilities.Utils
import com.raltetia.core.utilities.Utils.shouldReportToDiagnostics
import com.raltetia.core.utilities.Utils.toDiagnosticsString
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.network.RoktNetworkDataSource
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

// SHA-256 of the event's identifying fields, as lowercase hex
internal val EventRequestModel.hashString: String
    get() {
        // instanceGuid and metadata are left out, so two requests for the same event give the same
        // hash even with different timestamps.
        val concatenatedString = "$sessionId$eventType$parentGuid$token$pageInstanceGuid$objectDataModel$attributes"
        return MessageDigest.getInstance("SHA-256")
            .digest(concatenatedString.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

internal val NetworkEventRequest.hashString: String
    @Throws(NoSuchAlgorithmException::class)
    get() {
        // The same field order as the model form, so hashes of requests from either path are
        // checked against one shared set.
        val concatenatedString = "$sessionId$eventType$parentGuid$token$pageInstanceGuid$objectData$attributes"
        return MessageDigest.getInstance("SHA-256")
            .digest(concatenatedString.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

internal class RoktEventRepositoryImpl(
    roktCoroutineApplicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    internal val datasource: RoktNetworkDataSource,
    internal val roktDiagnosticRepository: RoktDiagnosticRepository,
    internal val roktLayoutRepository: RoktLayoutRepository,
    internal val domainMapper: DomainMapper,
    internal val sessionStore: SessionStore,
    internal val realTimeEventStore: RealTimeEventStore,
) : RoktEventRepository {

    /**
     * The flow has no replay or buffer, so emit in postEvent suspends until the collector in init
     * takes the item.
     */
    private val _eventsQueue = MutableSharedFlow<EventRequestModel>()
    /**
     * Concurrent because the collector, postEvents and updateSentEventHashes may all write to it
     * from different coroutines.
     */
    internal val _sentEventHashes: MutableSet<String> = ConcurrentHashMap.newKeySet()

    init {
        // The collector runs for the life of the application scope and stops when that scope is
        // cancelled. Each chunk is filtered and processed only when something is left, for example
        // a chunk of 3 events where 1 hash is already sent posts 2.
        roktCoroutineApplicationScope.launch(ioDispatcher) {
            _eventsQueue
                .chunk(EVENT_REQUEST_BUFFER_MILLIS, Queue_Capacity)
                .collect { items ->
                    items.toList().filterSentEvents().takeIf { it.isNotEmpty() }?.let {
                        processEventQueue(it)
                    }
                }
        }
    }

    /**
     * Checks each event only against hashes already sent, not against the other events in the same
     * list.
     */
    internal fun List<EventRequestModel>.filterSentEvents(): List<EventRequestModel> {
        return filter {
            it.hashString !in _sentEventHashes
        }
    }

    internal suspend fun processEventQueue(events: List<EventRequestModel>) {
        withContext(ioDispatcher) {
            try {
                val batchEventRequest = events.map {
                    domainMapper.getNetworkEventRequest(it)
                }
                datasource.postEvents(
                    batchEventRequest,
                    sessionStore.getSavedSession(),
                )
                // Update all the events from the batch
                realTimeEventStore.batchUpdateEventOccurred(batchEventRequest)

                // Hashes are added only after postEvents returns, so a batch that throws is not
                // marked as sent and its events are not filtered out later.
                _sentEventHashes.addAll(events.map { it.hashString })
                roktLayoutRepository.cacheExperiencesViewState(
                    ExperiencesViewState(
                        _sentEventHashes,
                        realTimeEventStore.getRealTimeEvents()?.events,
                    ),
                )
            } catch (it: Throwable) {
                // Failures are swallowed so the collector keeps running; the session of the first
                // event tags the report.
                if (it.shouldReportToDiagnostics()) {
                    roktDiagnosticRepository.postDiagnostics(
                        DiagnosticErrorTypeModel.EVENT,
                        it.toDiagnosticsString(),
                        sessionId = events.firstOrNull()?.sessionId,
                    )
                }
            }
        }
    }

    override suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long?,
        pageInstanceGuid: String,
        objectDataModel: ObjectDataModel?,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
    ) {
        // Falls back to the current time when the caller gives no timestamp.
        val clientTimestamp =
            EventNameValueModel(
                KEY_CLIENT_TIMESTAMP,
                Utils.roktDateFormat.format(timeStamp?.let { Date(it) } ?: Date()),
            )

        // A fresh random instanceGuid makes each request unique even though the hash ignores it.
        val requestModel =
            EventRequestModel(
                sessionId = sessionId,
                eventType = event,
                token = token,
                parentGuid = parentGuid,
                pageInstanceGuid = pageInstanceGuid,
                instanceGuid = UUID.randomUUID().toString(),
                objectDataModel = objectDataModel,
                attributes = attributes,
                metadata =
                    listOf(
                        EventNameValueModel(KEY_CAPTURE_METHOD, CLIENT_PROVIDED),
                        clientTimestamp,
                    ) + extraMetadata,
            )
        // Sending is left to the collector, so returning from here does not mean the event was
        // posted.
        _eventsQueue.emit(requestModel)
    }

    override suspend fun postEvents(eventRequests: List<NetworkEventRequest>) {
        try {
            // Drops requests already sent, whether they came through the queue or were restored
            // with updateSentEventHashes.
            val updatedEventRequests = eventRequests.filter { it.hashString !in _sentEventHashes }
            // Returns with no network call when every request was already sent.
            if (updatedEventRequests.isEmpty()) return
            datasource.postEvents(
                updatedEventRequests,
                sessionStore.getSavedSession(),
            )

            // Update all the events from the batch
            _sentEventHashes.addAll(updatedEventRequests.map { it.hashString })
            // Called after the hashes are recorded, so the cached view state includes this batch.
            realTimeEventStore.batchUpdateEventOccurred(updatedEventRequests)
            roktLayoutRepository.cacheExperiencesViewState(
                ExperiencesViewState(
                    _sentEventHashes,
                    realTimeEventStore.getRealTimeEvents()?.events,
                ),
            )
        } catch (it: Throwable) {
            if (it.shouldReportToDiagnostics()) {
                roktDiagnosticRepository.postDiagnostics(
                    DiagnosticErrorTypeModel.EVENT,
                    it.toDiagnosticsString(),
                    sessionId = eventRequests.firstOrNull()?.sessionId,
                )
            }
        }
    }

    override suspend fun postPurchaseEvent(
        layoutId: String,
        catalogItemId: String,
        status: Boolean,
    ) {
        withContext(ioDispatcher) {
            // Each lookup returns with no event and no error when the saved experience, the plugin
            // or the catalog item is not found.
            val experienceResponse = roktLayoutRepository.getSavedExperience() ?: return@withContext
            val plugin =
                experienceResponse.plugins?.firstOrNull {
                    it.plugin.id == layoutId
                }?.plugin ?: return@withContext
            // Searches the catalog items of every slot's offer for the first whose id matches.
            val catalogItem =
                plugin.config
                    ?.slots
                    ?.flatMap { slot ->
                        slot.offer?.catalogItems ?: emptyList()
                    }?.find { it.catalogItemId == catalogItemId } ?: return@withContext
            val sessionId = experienceResponse.sessionId

            // Goes through postEvent, so the purchase signal is queued, deduplicated and batched
            // like any other event.
            postEvent(
                if (status) {
                    EventTypeModel.SignalCartItemInstantPurchase
                } else {
                    EventTypeModel.SignalCartItemInstantPurchaseFailure
                },
                sessionId = sessionId,
                parentGuid = catalogItem.instanceGuid,
                token = catalogItem.token,
                attributes = listOf(EventNameValueModel("catalogItemId", catalogItemId)),
            )
        }
    }

    /**
     * Adds to the set without replacing it, so hashes recorded in this run are kept.
     */
    override fun updateSentEventHashes(sentEventHashes: Set<String>) {
        _sentEventHashes.addAll(sentEventHashes)
    }

    companion object {
        const val KEY_CLIENT_TIMESTAMP = "clientTimeStamp"
        private const val KEY_CAPTURE_METHOD = "captureMethod"
        private const val CLIENT_PROVIDED = "ClientProvided"
        /**
         * The 25 ms and 20 values are passed to chunk as the time window and the capacity for one
         * batch.
         */
        private const val EVENT_REQUEST_BUFFER_MILLIS = 25L
        private const val Queue_Capacity = 20
    }
}
