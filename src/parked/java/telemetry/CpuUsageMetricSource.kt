/*
 * Declares a metric source named cpu whose usage flow is built from b_2 with this instance. It
 * holds previous process and total time readings, lazily computed clock-tick and CPU-count values,
 * and the path of this process's stat file.
 */
package telemetry

import com.solraren.android.internal.core.telemetry.performance.a_2
import com.solraren.android.internal.core.telemetry.performance.b_2
import com.solraren.android.internal.core.telemetry.performance.c_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class CpuUsageMetricSource : MetricSource {
    override val name: String = "cpu"
    override val usageFlow: Flow<Float> = flow(b_2(this, null))

    // -1 for initial values
    private var previousProcessTime = -1f
    private var previousTotalTime = -1f

    private val lazyClockTicks = lazy(c_2.a)

    private val lazyCpuCount = lazy(a_2.a)

    // Used to read stats
    private val statFilePath = STAT_FILE_PATH

    companion object {
        /**
         * The path is fixed from the process id when the companion loads, so pid 1234 gives
         * "/proc/1234/stat".
         */
        internal val STAT_FILE_PATH = "/proc/${android.os.Process.myPid()}/stat"
    }
}
