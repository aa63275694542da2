// Stand-in for the Dynatrace agent's exit-reason processor (com.dynatrace.agent.exitreason; not served by any registry here): holds what it is made with; reads and reports no exit reason.
package com.dynatrace.agent.exitreason

import android.content.Context
import com.dynatrace.agent.EventDispatcher
import com.dynatrace.agent.metrics.MetricsRepository
import com.dynatrace.agent.storage.preference.DataStoreExitReasonTimestampDataSource
import e6.TimeProvider
import reader.ExitReasonReader
import sessioninfo.SessionInformationProvider

internal class ExitReasonProcessor(
    val exitReasonReader: ExitReasonReader,
    val timestampDataSource: DataStoreExitReasonTimestampDataSource,
    val timeProvider: TimeProvider,
    val timeoutMillis: Long,
    val context: Context,
    val eventDispatcher: EventDispatcher,
    val sessionInformationProvider: SessionInformationProvider,
    val metricsRepository: MetricsRepository,
    val reportExitReasons: Boolean,
    val reportCrashes: Boolean,
)
