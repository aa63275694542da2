/*
 * Declares a suspending Retrofit call that fetches an init payload as a raw string. Its connect
 * and read timeouts travel as custom headers, which Interceptors.TimeoutInterceptor turns into
 * per-request chain timeouts.
 */
package com.solvolia.nudetect.data.remote.api

import android.os.Build
import java.util.Locale
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface NDRestAPI {

    @GET("{baseURL}/2.2/w/{clientID}/init/js/")
    suspend fun initSyncApi(
        @Path("baseURL", encoded = true) baseURL: String,
        @Path("clientID") clientID: String,
        @Query("q") parameters: String,
        @Header(CONNECT_TIMEOUT) connTimeout: Long,
        @Header(READ_TIMEOUT) readTimeout: Long,
        @Header("User-Agent") userAgent: String = defaultUserAgent
    ): Response<String>

    companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        private val defaultUserAgent = String.format("NuDetectSDK/%1\$s (Android; Android %2\$s; %3\$s)", "3.3.4", Build.VERSION.RELEASE, Locale.getDefault().toString())
    }
}
