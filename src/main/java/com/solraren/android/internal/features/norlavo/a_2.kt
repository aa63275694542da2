package com.solraren.android.internal.features.norlavo

import app.logging.logException
import com.solraren.android.core.features.logging.Logger

/**
 * Error reporting of the session replay's recorder.
 */
internal object a_2 {
    /**
     * Logs [throwable] with [message] through [logger] and reports it to the error logger.
     */
    fun a(logger: Logger, message: String, throwable: Throwable) {
        logger.logException(message, throwable)
    }
}
