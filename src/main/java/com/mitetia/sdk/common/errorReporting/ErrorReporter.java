package com.mitetia.sdk.common.errorReporting;

import com.mitetia.sdk.Logging;
import com.mitetia.sdk.common.constants.LogTag;
import com.mitetia.sdk.common.eventLogging.model.ErrorEvent;

/**
 * Where the SDK's parts report the exceptions they catch.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(ErrorEvent errorEvent) {
        Logging.log(Logging.LogLevel.ERROR, LogTag.TAG, String.valueOf(errorEvent));
    }
}
