/*
 * Defines the "cpu" metric source, whose flow is a CpuUsageFlow given this instance. The previous
 * times start at -1 to mark that no reading exists yet, and clock ticks and CPU count are resolved
 * lazily on first access.
 */
package telemetry

import com.solraren.android.internal.core.telemetry.performance.ClockTicksProvider
import com.solraren.android.internal.core.telemetry.performance.CpuUsageFlow
import com.solraren.android.internal.core.telemetry.performance.StatLoggerProvider
import kotlinx.coroutines.flow.Flow

internal class CpuUsageMetricSource : MetricSource {
    override val name: String = "cpu"
    override val flow: Flow<Float> = CpuUsageFlow(this)

    // -1 for initial values
    internal var previousProcessTime = -1f
    internal var previousTotalTime = -1f

    internal val lazyClockTicks = lazy(ClockTicksProvider)

    internal val lazyCpuCount = lazy(StatLoggerProvider)

    // Used to read stats
    internal val statFilePath = STAT_FILE_PATH

    companion object {
        /**
         * Evaluated once when the companion loads, from the current pid; pid 1234 gives
         * /proc/1234/stat.
         */
        internal val STAT_FILE_PATH = "/proc/${android.os.Process.myPid()}/stat"
    }
}
