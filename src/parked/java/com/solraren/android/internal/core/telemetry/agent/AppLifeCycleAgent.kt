/*
 * Moves app lifecycle events from the collector into storage and turns the stored events into a
 * JSON payload. start arms the agent only when the telemetry_lifecycle flag is on. stop hands the
 * collector's buffered events to storage and disarms. collect stops a started agent first, so
 * events still in memory are flushed before storage is read back. reset clears storage on a
 * background IO coroutine and returns without waiting.
 */
package com.solraren.android.internal.core.telemetry.agent

import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import collector.AppEventCollector
import storage.EventStorage
import app.telemetry.TelemetryChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class AppLifeCycleAgent(
    private val appEventCollector: AppEventCollector,
    private val eventStorage: EventStorage
) : TelemetryChannel {
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.IO)
    private var started = false

    // 1 while started, 2 otherwise
    override val count: Int
        get() = if (started) 1 else 2
    override val agent: AgentType
        get() = AgentType.APP_EVENT

    override fun reset() {
        scope.launch {
            eventStorage.clear()
        }
    }

    override fun start() {
        if (!started && isFeatureFlagEnabled(CoreModule.instance, "telemetry_lifecycle")) {
            started = true
        }
    }

    override suspend fun stop() {
        if (started) {
            // The values are copied into a list before the map is cleared, so clearing the
            // collector does not empty the batch about to be stored.
            val collectedEvents = appEventCollector.events.values.toList()
            appEventCollector.events.clear()
            if (collectedEvents.isNotEmpty()) {
                eventStorage.store(collectedEvents)
            }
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
}
