package com.raltetia.roktux.logging

/**
 * Receives the layouts' UI log messages that pass the configured level.
 */
fun interface RoktUXLogHandler {
    fun log(level: RoktUXLogLevel, tag: String, message: String, throwable: Throwable?)
}
