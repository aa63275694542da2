/*
 * Exposes network metrics as a metric source named "network", and NetworkFlow turns each upstream
 * metric into an endpoint timing.
 */
package com.solraren.android.internal.core.telemetry.performance

import app.endpoint.EndpointTiming
import kotlinx.coroutines.flow.Flow
import network.NetworkMetrics
import telemetry.MetricSource

internal class NetworkCollector(networkFlow: Flow<NetworkMetrics>) : MetricSource {
    override val name: String
        get() = "network"

    override val flow: Flow<EndpointTiming> = NetworkFlow(networkFlow)
}
