/*
 * Turns platform events into network event requests and posts them as one batch, then handles
 * diagnostic signals separately. Each request takes its token from tokenMap, which
 * handleSuccessResponseBody fills, or an empty string when the parent guid is unknown. Diagnostics
 * are deduplicated through sentDiagnosticsMessages, which persists across calls.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import java.util.UUID

@Suppress("LongMethod")
internal suspend fun RoktViewModel.processPlatformEvents(platformEventList: List<RoktPlatformEvent>) {
    // Diagnostic signals are left out here and handled below. Each remaining event gets a fresh
    // random UUID as its id, and null eventData gives empty attributes.
    val events =
        platformEventList.filter {
            it.eventType != EventType.SignalSdkDiagnostic
        }.map {
            NetworkEventRequest(
                it.sessionId,
                it.eventType.toNetworkEventType(),
                it.parentGuid,
                tokenMap[it.parentGuid] ?: "",
                it.pageInstanceGuid,
                UUID.randomUUID().toString(),
                attributes =
                    it.eventData?.map { event ->
                        NetworkEventNameValue(
                            name = event.key,
                            value = event.value,
                        )
                    } ?: emptyList(),
                metadata =
                    it.metadata.map { data ->
                        NetworkEventNameValue(
                            name = data.name,
                            value = data.value,
                        )
                    },
            )
        }
    // This skips the post when the list was empty or held only diagnostics.
    if (events.isNotEmpty()) {
        eventRepository.postEvents(events)
    }
    platformEventList.filter {
        it.eventType == EventType.SignalSdkDiagnostic
    }.forEach { event ->
        val stacktrace = event.eventData?.get("stacktrace")
        // This unload fires on every matching stacktrace, even one whose diagnostic was already
        // reported.
        if (stacktrace?.contains("Plugin targetElementSelector does not match the location") == true) {
            sendUnload(Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER)
        }
        // Each diagnostic message is only reported once
        if (stacktrace !in sentDiagnosticsMessages) {
            // A null stacktrace is recorded too, so a diagnostic without one is posted once with
            // an empty call stack.
            sentDiagnosticsMessages.add(stacktrace)
            roktDiagnosticRepository.postDiagnostics(
                message = DiagnosticErrorTypeModel.VIEW,
                callStack = stacktrace ?: "",
                severity = SeverityModel.WARNING,
                sessionId = event.sessionId,
            )
        }
    }
}
