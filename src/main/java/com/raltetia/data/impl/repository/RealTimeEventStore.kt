/*
 * Tracks which configured real-time events have actually fired. setRealTimeEvents installs the
 * configuration keyed by parent guid and wipes earlier triggers. batchUpdateEventOccurred and
 * loadFromCache add triggers that match that configuration, and getRealTimeEvents reads them back
 * while a session is saved. The configuration must be set before loading from cache, because
 * matching looks up the configured map.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RealTimeEvent
import com.raltetia.network.api.RealTimeEvents
import com.raltetia.network.model.NetworkEventData
import com.raltetia.network.model.NetworkRealTimeEventData
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest

internal class RealTimeEventStore(
    private val sessionStore: SessionStore
) {
    /**
     * Configured events keyed by parent guid; each entry's events map is keyed by event type name.
     */
    private val realTimeEvents = mutableMapOf<String, NetworkEventData>()
    private val triggeredRealTimeEvents = mutableSetOf<RealTimeEvent>()

    private fun getClientTimestamp(metadata: List<NetworkEventNameValue>): String {
        return metadata.find { it.name == "clientTimeStamp" }?.value ?: ""
    }

    fun batchUpdateEventOccurred(events: List<NetworkEventRequest>) {
        if (realTimeEvents.isEmpty()) return

        events.forEach { eventRequest ->
            realTimeEvents[eventRequest.parentGuid]?.let { eventData ->
                eventData.events?.let {
                    // Example: a request with parentGuid g1 and a type named X fires only if
                    // realTimeEvents[g1].events[X] exists. The stored event takes its type and
                    // payload from that configuration entry and its time from the request's
                    // clientTimeStamp metadata.
                    it[eventRequest.eventType.name]?.let { realTimeEventData ->
                        triggeredRealTimeEvents.add(
                            RealTimeEvent(
                                eventType = realTimeEventData.eventType,
                                eventTime = getClientTimestamp(eventRequest.metadata),
                                parentGuid = eventRequest.parentGuid,
                                payload = realTimeEventData.payload
                            )
                        )
                    }
                }
            }
        }
    }

    fun getRealTimeEvents(): RealTimeEvents? {
        return sessionStore.getSavedSession()?.let { _ ->
            if (triggeredRealTimeEvents.isNotEmpty()) {
                // At most 50 triggered events are sent
                RealTimeEvents(
                    version = "1.0",
                    events = triggeredRealTimeEvents.toList().take(50)
                )
            } else {
                null
            }
        }
    }

    fun loadFromCache(cachedEvents: List<RealTimeEvent>?) {
        cachedEvents?.forEach { cachedEvent ->
            realTimeEvents[cachedEvent.parentGuid]?.events?.values?.find {
                it.eventType == cachedEvent.eventType
            }?.let {
                triggeredRealTimeEvents.add(cachedEvent)
            }
        }
    }

    fun setRealTimeEvents(eventData: Map<String, NetworkEventData>) {
        // Triggers are cleared together with the configuration, so no trigger outlives the
        // configuration it matched.
        triggeredRealTimeEvents.clear()
        realTimeEvents.clear()
        realTimeEvents.putAll(eventData)
    }
}
