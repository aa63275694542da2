/*
 * Builds the OkHttp and Retrofit objects for JSON calls: a disk cache, a logging interceptor, a
 * header interceptor, a client that combines them, and a Retrofit instance on that client. The
 * caller creates the cache and interceptors first, passes them to createOkHttpClient, then gives
 * the client and a Gson to createRetrofit. The headers come from Utils, so Utils.initializeContext
 * must run before the first request.
 */
package com.melvivex.network

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

class NetworkModule {
    private fun logMessage(message: String) {
        Log.d(HttpLoggingInterceptor::class.java.name, message)
    }
    /**
     * Runs for each request sent to the network. addHeader appends Accept and device-id next to
     * any existing values, while header replaces any User-Agent and falls back to "Android" when
     * the agent is empty.
     */
    private fun proceedWithHeaders(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val userAgent = Utils.getUserAgent().trim().toString()
        builder.addHeader("Accept", "application/json")
            .addHeader("device-id", DeviceIdGenerator.randomUuid(Utils.getContext()))
            .header("User-Agent",
                if (!TextUtils.isEmpty(userAgent)
                ) userAgent else "Android")
        OkHttpConfig.applyConnectionPolicy(builder, chain.request().url)
        // The URL is set again from the original request's URL, passed through java.net.URI, after
        // applyConnectionPolicy has had the builder.
        val fixedUri = chain.request().url.toUri().toString()
        builder.url(fixedUri)
        val fullVersion = Utils.appFullVersionNumber()
        // app-version is left out when the package lookup fails and appFullVersionNumber returns
        // null.
        if (fullVersion != null) {
            builder.addHeader("app-version", fullVersion)
        }
        return chain.proceed(
            builder.build()
        ).newBuilder()
            .build()
    }



    fun createCache(cacheFile: File): Cache {
        val cacheSize = 10000000 // -- 10MB cache
        return Cache(cacheFile, cacheSize.toLong())
    }

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor { message: String ->
            this.logMessage(
                message
            )
        }
        // BASIC logs only the request and response lines, not headers or bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return httpLoggingInterceptor
    }

    fun createHeaderInterceptor(
    ): Interceptor {
        return Interceptor { chain: Interceptor.Chain -> this.proceedWithHeaders(chain) }
    }


    fun createOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        cache: Cache,
        networkInterceptor: Interceptor
    ): OkHttpClient {
        // 3000 ms becomes 3 s. toSeconds truncates, so any value under 1000 ms would become 0,
        // which OkHttp treats as no timeout.
        val connectionTimeout = 3000.toLong()
        val connectionTimeoutInSeconds = TimeUnit.MILLISECONDS.toSeconds(connectionTimeout)
        // The logging interceptor is an application interceptor, so it also sees cache hits. The
        // two network interceptors run in the order added, and only for calls that reach the
        // network.
        val builder = OkHttpClient.Builder().addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(OkHttpConfig.staleConnectionInterceptor())
            .addNetworkInterceptor(networkInterceptor)
            .connectionPool(OkHttpConfig.createConnectionPool())
            .cache(cache)

        OkHttpConfig.applyProtocols(builder)
        return builder
            .connectTimeout(connectionTimeoutInSeconds, TimeUnit.SECONDS)
            .writeTimeout(connectionTimeoutInSeconds, TimeUnit.SECONDS)
            .readTimeout(connectionTimeoutInSeconds, TimeUnit.SECONDS)
            .build()

    }

    fun createRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl("https://mapps.retailer.example")
            .build()
    }

}
