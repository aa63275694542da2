package com.solraren.android.core.utils

import java.io.PrintWriter
import java.io.StringWriter

/**
 * The stack trace as printStackTrace writes it, for error reports that carry it as text.
 */
fun Throwable.toStackTraceString(): String {
    val writer = StringWriter()
    printStackTrace(PrintWriter(writer))
    return writer.toString()
}
