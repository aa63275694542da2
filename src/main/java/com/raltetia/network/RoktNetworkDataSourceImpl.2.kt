package com.raltetia.network

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.math.pow
import kotlinx.coroutines.delay
import retrofit2.HttpException

const val REAL_TIME_EVENTS_VERSION = "1.0"

const val HTTP_ERROR_INTERNAL = 500
const val HTTP_ERROR_BAD_GATEWAY = 502
const val HTTP_ERROR_SERVER_NOT_AVAILABLE = 503

/**
 * Only timeouts and HTTP 500, 502 and 503 are retried.
 */
internal fun isRetirable(throwable: Throwable): Boolean = when (throwable) {
    is TimeoutException -> true
    is HttpException -> throwable.code() in listOf(
        HTTP_ERROR_INTERNAL,
        HTTP_ERROR_BAD_GATEWAY,
        HTTP_ERROR_SERVER_NOT_AVAILABLE,
    )

    else -> false
}

/**
 * Runs [block], retrying on errors accepted by [retryCheck] with a delay from [intervalMillis]
 * between attempts. If the last attempt fails (or an error is not retriable), [fallbackValue]
 * is returned when it is non-null; otherwise the error is rethrown. Cancellation is always rethrown.
 */
internal suspend fun <T> retrying(
    fallbackValue: T? = null,
    maxAttempts: Int = 3,
    intervalMillis: (initialDelay: Int) -> Long = { attempt ->
        (100L * 2.0.pow(attempt - 1)).toLong()
    },
    retryCheck: (Throwable) -> Boolean = { isRetirable(it) },
    block: suspend () -> T,
): T {
    return try {
        // All but the last attempt run here; the last runs below so its failure reaches the outer
        // catch.
        repeat(maxAttempts - 1) { attempt ->
            try {
                return block()
            } catch (e: Exception) {
                if (e is CancellationException || !retryCheck(e)) {
                    throw e
                }
            }
            // With defaults: 100 ms after attempt 1, 200 ms after attempt 2.
            delay(intervalMillis(attempt + 1))
        }
        block()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Null means no fallback, so errors are rethrown.
        if (fallbackValue != null) fallbackValue else throw e
    }
}
