/*
 * Wraps an upstream metrics flow and, on each collection, collects it through a NetworkFlowMapper,
 * which passes converted values on to the downstream collector.
 */
package com.solraren.android.internal.core.telemetry.performance

import app.endpoint.EndpointTiming
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import network.NetworkMetrics

internal class NetworkFlow(private val networkFlow: Flow<NetworkMetrics>) : Flow<EndpointTiming> {
    override suspend fun collect(collector: FlowCollector<EndpointTiming>) {
        networkFlow.collect(NetworkFlowMapper(collector))
    }
}
