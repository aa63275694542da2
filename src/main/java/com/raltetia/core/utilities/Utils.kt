package com.raltetia.core.utilities

import android.graphics.Typeface
import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException

/**
 * Small helpers shared by the data and network layers.
 */
object Utils {
    /**
     * Timestamps as events and timings carry them: UTC, millisecond precision.
     */
    val roktDateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    /**
     * A stable hex digest of the attributes, independent of their order, for cache file names.
     */
    fun computeHash(attributes: Map<String, String>): String {
        val text = attributes.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * Drops every character outside printable ASCII, as header values require.
     */
    fun stripNonAscii(value: String): String = value.filter { it in ' '..'~' }

    /**
     * Cancellations and connectivity failures are expected and are not reported as diagnostics.
     */
    fun Throwable.shouldReportToDiagnostics(): Boolean = this !is CancellationException && this !is IOException

    @JvmName("shouldReportThrowableToDiagnostics")
    fun shouldReportToDiagnostics(throwable: Throwable): Boolean = throwable.shouldReportToDiagnostics()

    fun Throwable.toDiagnosticsString(): String = stackTraceToString()

    /**
     * Whether the device already has a font family of that name, so it need not be downloaded.
     */
    fun isFontFamilyAvailableInSystem(fontFamily: String): Boolean {
        val requested = Typeface.create(fontFamily, Typeface.NORMAL)
        return requested != Typeface.DEFAULT && requested != Typeface.create(null as String?, Typeface.NORMAL)
    }
}
