package app.logging

import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.f
import errors.ErrorLoggerHolder

internal fun Logger.logException(
    description: String,
    ex: Throwable?,
) {
    k(ex, description)
    // Extract details from the exception
    val exceptionClass = ex?.javaClass?.name ?: ""
    val exceptionMessage = ex?.message ?: ""
    val exceptionStack = ex?.let { f.b(it) } ?: ""

    // Report the exception details to the error logger
    ErrorLoggerHolder.b(description, exceptionClass, exceptionMessage, exceptionStack)
}
