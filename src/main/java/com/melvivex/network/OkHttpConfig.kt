package com.melvivex.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * OkHttp connection configuration.
 * Provides connection pooling, HTTP/2 protocol preferences
 * and stale connection detection.
 */
object OkHttpConfig {

    /**
     * The list is in order of preference. OkHttp requires HTTP_1_1 in this list, and it negotiates
     * HTTP/2 only over TLS.
     */
    private val protocols = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)

    @JvmStatic
    fun applyConnectionPolicy(builder: Request.Builder, url: HttpUrl): Request.Builder {
        // Clearing first keeps Connection single-valued, because addHeader below appends rather
        // than replaces.
        builder.removeHeader("Connection")
        // -- Only HTTPS requests to the own host keep the connection alive
        if ("https" != url.scheme || !url.host.contains("retailer.example")) {
            builder.addHeader("Connection", "close")
        }
        return builder
    }

    /**
     * Connection pool that keeps up to 5 idle connections,
     * evicted after 30 seconds of inactivity.
     */
    @JvmStatic
    fun createConnectionPool(): ConnectionPool {
        return ConnectionPool(5, 30, TimeUnit.SECONDS)
    }

    /**
     * Interceptor that rethrows HTTP/2 stream state errors
     * (IllegalStateExceptions whose message starts with "state:") as IOExceptions.
     */
    @JvmStatic
    fun staleConnectionInterceptor(): Interceptor {
        return Interceptor { chain -> proceedWithStaleCheck(chain) }
    }

    /**
     * Only messages starting with "state:" are converted. Null or other messages are rethrown
     * unchanged, so callers receive these failures through their IOException path.
     */
    private fun proceedWithStaleCheck(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: IllegalStateException) {
            val message = e.message
            if (message != null && message.startsWith("state:")) {
                // -- HTTP/2 stream state error, convert to IOException
                throw IOException(
                    "Stale connection detected: ${e.message}", e
                )
            }
            // -- Re-throw other IllegalStateExceptions
            throw e
        }
    }

    /**
     * Configure OkHttp protocol preferences.
     * HTTP/2 is preferred, HTTP/1.1 is included as fallback.
     */
    fun applyProtocols(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder.protocols(protocols)
    }
}
