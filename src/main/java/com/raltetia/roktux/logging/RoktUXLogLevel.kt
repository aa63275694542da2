package com.raltetia.roktux.logging

import android.util.Log

/**
 * How much the layouts' UI logs; a message is logged when the configured level's priority is at
 * or below the message's. NONE logs nothing.
 */
enum class RoktUXLogLevel(val priority: Int) {
    DEBUG(Log.DEBUG),
    ERROR(Log.ERROR),
    NONE(Int.MAX_VALUE),
}
