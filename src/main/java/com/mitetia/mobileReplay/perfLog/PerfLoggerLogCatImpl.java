/*
 * Logs each operation's name and start time, in milliseconds, to the platform log at INFO level
 * under the FORESEE_PERF_LOG tag.
 */
package com.mitetia.mobileReplay.perfLog;

import com.mitetia.sdk.Logging;

public class PerfLoggerLogCatImpl implements PerfLogger{
    @Override
    public void logOperation(String uniquePerformanceIdentifier, String executingOperation, long timeStartInMilli) {
        Logging.log(Logging.LogLevel.INFO, "FORESEE_PERF_LOG", String.format("Operation (%s) logged at %d ms", executingOperation, timeStartInMilli));
    }
}
