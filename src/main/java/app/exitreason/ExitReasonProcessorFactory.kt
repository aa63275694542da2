/*
 * Builds an ExitReasonProcessor from the injected dependencies. Each createProcessor call returns
 * a new processor with its own new ExitReasonReader, while the other dependencies are shared by
 * every processor made.
 */
package app.exitreason

import android.content.Context
import com.dynatrace.agent.exitreason.ExitReasonProcessor
import com.dynatrace.agent.EventDispatcher
import com.dynatrace.agent.metrics.MetricsRepository
import com.dynatrace.agent.storage.preference.DataStoreExitReasonTimestampDataSource
import reader.ExitReasonReader
import sessioninfo.SessionInformationProvider
import e6.TimeProvider

/**
 * The timeout defaults to 9 * 60 * 1000 = 540000 ms; because it sits mid-list, callers relying on
 * the default must name the later arguments.
 */
internal class ExitReasonProcessorFactory(
    private val context: Context,
    private val timeProvider: TimeProvider,
    private val timeoutMillis: Long = 9 * 60 * 1000L, // this means 9 minutes
    private val rumEventDispatcher: EventDispatcher,
    private val sessionInformationProvider: SessionInformationProvider,
    private val metricsRepository: MetricsRepository,
    private val exitReasonTimestampDataSource: DataStoreExitReasonTimestampDataSource,
    private val reportExitReasons: Boolean,
    private val reportCrashes: Boolean,
) {
    /**
     * Arguments are positional, so swapping the two Booleans would still compile.
     */
    fun createProcessor(): ExitReasonProcessor =
        ExitReasonProcessor(
            ExitReasonReader(),
            exitReasonTimestampDataSource,
            timeProvider,
            timeoutMillis,
            context,
            rumEventDispatcher,
            sessionInformationProvider,
            metricsRepository,
            reportExitReasons,
            reportCrashes,
        )
}
