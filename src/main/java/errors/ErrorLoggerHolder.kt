package errors

import com.solraren.android.core.communication.error.ErrorLogger

/**
 * Holds the SDK's error logger so code without one injected can still report errors to it.
 * Reports made while none is set are dropped.
 */
object ErrorLoggerHolder {

    @JvmStatic
    @Volatile
    var errorLogger: ErrorLogger? = null

    /** Reports an error: what failed, the exception's class, its message and its stack trace. */
    @JvmStatic
    fun b(description: String, errorName: String, errorMessage: String, stackTrace: String) {
        errorLogger?.error(description, errorName, errorMessage, stackTrace, null)
    }
}
