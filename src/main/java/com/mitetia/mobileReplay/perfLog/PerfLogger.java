package com.mitetia.mobileReplay.perfLog;

/**
 * Records when an operation of the replay recorder started.
 */
public interface PerfLogger {
    void logOperation(String uniquePerformanceIdentifier, String executingOperation, long timeStartInMilli);
}
