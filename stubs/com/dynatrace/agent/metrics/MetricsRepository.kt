// Stand-in for the Dynatrace agent's metrics repository (com.dynatrace.agent.metrics; not served by any registry here): holds what it is made with; no metric is recorded or sent.
package com.dynatrace.agent.metrics

import com.dynatrace.agent.storage.preference.MetricsDiskDataSource
import kotlinx.coroutines.CoroutineScope
import logging.AgentLogger

class MetricsRepository(
    val metricsDataSource: MetricsDiskDataSource,
    val metricsConfiguration: MetricsConfiguration,
    val metricsCache: c_2,
    val logger: AgentLogger,
    val coroutineScope: CoroutineScope,
)
