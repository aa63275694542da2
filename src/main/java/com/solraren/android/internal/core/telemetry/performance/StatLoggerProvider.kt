/*
 * Creates a new Logger with a fixed performance-stat tag on each invocation.
 */
package com.solraren.android.internal.core.telemetry.performance

import com.solraren.android.core.features.logging.Logger

internal object StatLoggerProvider : () -> Logger {
    override fun invoke() = Logger("PerformanceDataProviderStat")
}
