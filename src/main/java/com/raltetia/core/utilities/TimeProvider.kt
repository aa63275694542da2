/*
 * Wraps System.currentTimeMillis so callers read wall-clock time through a replaceable object.
 */
package com.raltetia.core.utilities

internal class TimeProvider {
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    @JvmName("readCurrentTimeMillis")
    fun getCurrentTimeMillis(): Long = currentTimeMillis
}
