package telemetry

import kotlinx.coroutines.flow.Flow

/**
 * A performance metric the telemetry samples: its [name] in reports and the [flow] of its values.
 */
internal interface MetricSource {
    val name: String

    val flow: Flow<Any?>
}
