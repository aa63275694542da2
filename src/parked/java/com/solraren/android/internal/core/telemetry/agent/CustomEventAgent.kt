/*
 * Moves custom events from the collector into storage and builds a JSON payload from whatever
 * storage holds. start arms the agent with no flag check. stop flushes buffered events through
 * storeOnDisk before disarming. collect stops a started agent first, so in-memory events are
 * included in the load. reset clears the collector at once but clears storage only in a launched
 * IO coroutine.
 */
package com.solraren.android.internal.core.telemetry.agent

import collector.CustomEventCollector
import storage.EventStorage
import app.telemetry.TelemetryChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class CustomEventAgent(
    private val customEventCollector: CustomEventCollector,
    private val eventStorage: EventStorage
) : TelemetryChannel {
    override val agent = AgentType.CUSTOM_EVENT
    private var started = false
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.IO)

    // 1 while started, 2 otherwise
    override val count: Int
        get() = if (started) 1 else 2

    override fun reset() {
        customEventCollector.events.clear()
        customEventCollector.logger.log("Cleared all custom events")
        scope.launch {
            eventStorage.clear()
        }
    }

    override fun start() {
        if (!started) {
            started = true
        }
    }

    override suspend fun stop() {
        if (started) {
            storeOnDisk()
            started = false
        }
    }

    override suspend fun collect(): JSONObject {
        if (started) {
            stop()
        }
        val events = eventStorage.load()
        val payload = JSONObject()
        events.forEach {
            it.addTo(payload)
        }
        return payload
    }

    /**
     * Storing comes before clearing, so if store throws, the events stay in the collector. An
     * empty map skips both the store and the log line.
     */
    private suspend fun storeOnDisk() {
        if (customEventCollector.events.isNotEmpty()) {
            val collectedEvents = customEventCollector.events.values.toList()
            eventStorage.store(collectedEvents)
            customEventCollector.events.clear()
            customEventCollector.logger.log("Cleared all custom events")
        }
    }
}
