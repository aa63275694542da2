package com.raltetia.roktux.logging

import android.util.Log

/**
 * Log settings of the layouts' UI: callers check [logLevel] before handing a message to
 * [handler]. Nothing is logged until a host lowers the level; messages go to logcat.
 */
object RoktUXLogger {
    @Volatile
    var logLevel: RoktUXLogLevel = RoktUXLogLevel.NONE

    @Volatile
    var handler: RoktUXLogHandler = RoktUXLogHandler { level, tag, message, throwable ->
        when (level) {
            RoktUXLogLevel.ERROR -> Log.e(tag, message, throwable)
            else -> Log.d(tag, message, throwable)
        }
    }
}
