package com.solraren.android.analytics.internal.pipeline

import actionevent.ActionEventConsumer
import actionevent.ActionEventSink
import com.solraren.android.analytics.internal.features.events.storage.JsonEventListener
import com.solraren.android.core.communication.analytics.model.ActionEvent
import com.solraren.android.core.features.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject
import tracking.TrackingState

@OptIn(ExperimentalCoroutinesApi::class)
internal class AnalyticsPipeline(
    internal val trackingState: TrackingState,
) : ActionEventSink {

    /**
     * Analytics pipeline logger
     */
    private val logger = Logger("AnalyticsPipeline")

    /**
     * A limited dispatcher avoids using too many threads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.a().limitedParallelism(1))

    /**
     * Channel of unstructured events.
     * This channel is unlimited, thus putting elements in the channel cannot be suspensive.
     */
    private val eventChannel = Channel<ActionEvent.ActionEventBuilder>(Channel.UNLIMITED)

    /**
     * Pipeline of unstructured event flows.
     */
    private val processedEvents = eventChannel.consumeAsFlow()
        .filterEvents()
        .mapToAbstractCoreAction()
        .mapToActionEvent()
        .flowOn(Dispatchers.Main.immediate) // Upstream processing runs on the main dispatcher.
        .processWithConsumer()

    /**
     * No replay and no buffer: a value emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val jsonEvents = MutableSharedFlow<JSONObject>()

    private var consumer: ActionEventConsumer? = null
    private var collectJob: Job? = null

    /**
     * Read and cleared only by the filter, which runs on the main dispatcher; nothing here sets it
     * back to true.
     */
    internal var isFirstEvent = true

    init {
        // Start collecting on the processed events immediately.
        scope.launch {
            processedEvents.collect(jsonEvents)
        }
    }

    /**
     * JSON emitted before setJsonConsumer has started collecting is lost.
     */
    fun emitJSONObject(json: JSONObject) {
        scope.launch {
            jsonEvents.emit(json)
        }
    }

    /**
     * Each call adds another collector that runs until the scope is cancelled; earlier listeners
     * keep receiving.
     */
    fun setJsonConsumer(listener: JsonEventListener) {
        scope.launch {
            jsonEvents.collect(JsonEventCollector(listener))
        }
    }

    override fun emitActionEventBuilder(builder: ActionEvent.ActionEventBuilder) {
        // INVALID events always go through a posted main-thread dispatch, so they can reach the
        // channel after events sent later from the main thread.
        val dispatcher = when (builder.actionType) {
            EventType.INVALID -> Dispatchers.Main
            else -> Dispatchers.Main.immediate
        }
        scope.launch(dispatcher) {
            // Never suspends because the channel is unlimited.
            eventChannel.send(builder)
        }
    }

    /**
     * Replaces any earlier consumer; until one is set, processEvent returns null for every event.
     */
    override fun setConsumer(consumer: ActionEventConsumer) {
        this.consumer = consumer
    }

    /**
     * Filter events before processing.
     */
    private fun Flow<ActionEvent.ActionEventBuilder>.filterEvents(): Flow<ActionEvent.ActionEventBuilder> =
        FilteredEventFlow(this, this@AnalyticsPipeline)


    /**
     * Passes the event to the consumer; returns null when no consumer is set or when consuming fails.
     */
    private suspend fun ActionEvent.processEvent(): ActionEvent? =
        consumer?.let {
            try {
                it.consume(this)
            } catch (e: Throwable) {
                // Do not blow up consuming processing.
                logger.error(e, "Pipeline processing of an action event builder failed!")
                null
            }
        }

    /**
     *  Action type values checked by the pipeline.
     */
    internal object EventType {

        /**
         *  Only the first event with this action type passes the filter.
         */
        const val BLANK = 0


        /**
         * Events with this action type are sent on the main dispatcher instead of the immediate one.
         */
        const val INVALID = -2


    }

}
