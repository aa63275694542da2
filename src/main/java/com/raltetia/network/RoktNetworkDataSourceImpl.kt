/*
 * Wraps a RoktApi client so every call runs on the injected IO dispatcher. Only init and
 * getExperience go through the retrying helper, whose default check is isRetirable. getExperience
 * retries only on 500/502/503 or timeouts, then copies a response header onto the parsed body or
 * turns a failure into IllegalStateException. The post and download calls are single attempts with
 * no retry.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.math.pow
import kotlinx.coroutines.delay
import retrofit2.HttpException

internal class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    internal val roktApi: RoktApi,
) : RoktNetworkDataSource {

    /**
     * Uses the retrying defaults: up to three attempts, and because there is no fallback value,
     * the final error reaches the caller.
     */
    override suspend fun init() = withContext(ioDispatcher) {
        retrying { roktApi.init() }
    }

    override suspend fun getExperience(
        layoutRequest: LayoutRequest,
        sessionId: String?,
    ): NetworkExperienceResponse = withContext(ioDispatcher) {
        val response =
            try {
                retrying {
                    roktApi.experience(
                        layoutRequest.pageIdentifier,
                        sessionId,
                        layoutRequest,
                    ).also {
                        // Retrofit returns a non-2xx Response instead of throwing, so this throws
                        // HttpException only for the retriable statuses to make retrying try
                        // again. Other error statuses are returned as they are and handled below.
                        if (!it.isSuccessful && isRetirable(HttpException(it))) throw HttpException(it)
                    }
                }
            } catch (e: HttpException) {
                // Reached when the last attempt still got a retriable status. Callers then see the
                // same exception type as for a non-retried failure.
                throw IllegalStateException(e.message())
            }
        val experienceResponse = response.body()
        // A 2xx response with no parsed body also takes the else branch.
        if (response.isSuccessful && experienceResponse != null) {
            // Carry the experience type from the response header onto the body
            experienceResponse.experienceTypeHeader =
                response.headers()[ROKT_EXPERIENCE_TYPE]
            experienceResponse
        } else {
            throw IllegalStateException(response.message())
        }
    }

    override suspend fun postDiagnostics(
        diagnosticRequest: NetworkDiagnosticRequest,
        sessionId: String?
    ) = withContext(ioDispatcher) {
        // A single attempt: this call is not wrapped in retrying, so a failure propagates at once.
        roktApi.postDiagnostics(sessionId, diagnosticRequest)
    }

    override suspend fun postEvents(
        eventRequests: List<NetworkEventRequest>,
        sessionId: String?
    ) = withContext(ioDispatcher) {
        roktApi.postEvents(sessionId, eventRequests)
    }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
        selectionId: String
    ) = withContext(ioDispatcher) {
        roktApi.postTimings(sessionId, pageId, pageInstanceGuid, selectionId, timingsRequest)
    }

    override suspend fun getRoktIcons(roktIconsUrl: String): Response<Void> =
        withContext(ioDispatcher) {
            roktApi.getRoktIcons(roktIconsUrl)
        }

    override suspend fun getCustomFont(customFontUrl: String): ResponseBody =
        withContext(ioDispatcher) {
            roktApi.getCustomFont(customFontUrl)
        }

    companion object {
        /**
         * Response header name read in getExperience.
         */
        private const val ROKT_EXPERIENCE_TYPE = "rokt-experience-type"
    }
}

const val REAL_TIME_EVENTS_VERSION = "1.0"

const val HTTP_ERROR_INTERNAL = 500
const val HTTP_ERROR_BAD_GATEWAY = 502
const val HTTP_ERROR_SERVER_NOT_AVAILABLE = 503

/**
 * A timeout or a 500/502/503 HttpException counts as transient. For example, a 404 HttpException
 * or any other IOException returns false, and retrying then stops at once.
 */
internal fun isRetirable(throwable: Throwable): Boolean = when (throwable) {
    is TimeoutException -> true
    is SocketTimeoutException -> true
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
    // With maxAttempts = 3, the loop makes attempts 1 and 2, waiting intervalMillis(1) = 100 ms
    // and then intervalMillis(2) = 200 ms. The third call sits outside the loop so its error
    // reaches the outer catch. With maxAttempts = 1, the loop runs zero times.
    return try {
        repeat(maxAttempts - 1) { attempt ->
            try {
                // This non-local return leaves retrying on the first success.
                return block()
            } catch (e: Exception) {
                // The rethrown error also passes through the outer catch, so a non-null
                // fallbackValue covers non-retriable errors too.
                if (e is CancellationException || !retryCheck(e)) {
                    throw e
                }
            }
            delay(intervalMillis(attempt + 1))
        }
        block()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        if (fallbackValue != null) fallbackValue else throw e
    }
}
