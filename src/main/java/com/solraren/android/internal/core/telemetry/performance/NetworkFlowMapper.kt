/*
 * Adapts a downstream collector so that it accepts network metrics. Each metric becomes one
 * endpoint timing with the same endpoint, timing and size, and success is the inverse of
 * isFailure.
 */
package com.solraren.android.internal.core.telemetry.performance

import app.endpoint.EndpointTiming
import kotlinx.coroutines.flow.FlowCollector
import network.NetworkMetrics

internal class NetworkFlowMapper(private val collector: FlowCollector<EndpointTiming>) : FlowCollector<NetworkMetrics> {
    override suspend fun emit(value: NetworkMetrics) {
        collector.emit(
            EndpointTiming(
                endpoint = value.endpoint,
                timing = value.timing,
                size = value.size,
                success = value.isFailure.not(),
            )
        )
    }
}
