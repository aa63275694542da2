/*
 * Declares the suspend HTTP endpoints that Retrofit turns into calls against the configured base
 * URL. They cover fetching init data and experience layouts, posting events, diagnostics and
 * timings, downloading a custom font and probing an icons URL. Header values are passed per call
 * through the annotated parameters, and a null header argument makes Retrofit leave that header
 * out.
 */
package com.raltetia.network.api

import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RoktApi {

    @GET("v1/init")
    suspend fun init(): NetworkInitResponse

    /**
     * Returns the raw Response rather than the body, so a non-2xx status does not throw here and
     * the caller inspects the code and error body itself.
     */
    @POST("v1/experiences")
    suspend fun experience(
        @Header(PAGE_IDENTIFIER_HEADER) pageIdentifier: String,
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Body layoutRequest: LayoutRequest,
    ): Response<NetworkExperienceResponse>

    @POST("v2/events")
    suspend fun postEvents(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Body eventRequests: List<NetworkEventRequest>,
    )

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Body diagnosticRequest: NetworkDiagnosticRequest,
    )

    /**
     * The static integration-type header goes on every timings call alongside the four per-call
     * headers, with selectionId sent as the trace id header.
     */
    @Headers("rokt-integration-type: msdk")
    @POST("v1/timings")
    suspend fun postTimings(
        @Header(SESSION_ID_HEADER) sessionId: String?,
        @Header(PAGE_ID_HEADER) pageId: String?,
        @Header(PAGE_INSTANCE_GUID_HEADER) pageInstanceGuid: String?,
        @Header(X_ROKT_TRACE_ID_HEADER) selectionId: String,
        @Body timingsRequest: TimingsRequest,
    )

    @GET
    @Streaming
    suspend fun getCustomFont(
        @Url customFontUrl: String,
    ): ResponseBody

    /**
     * HEAD fetches only the status and headers, so the Void body is always null.
     */
    @HEAD
    suspend fun getRoktIcons(
        @Url roktIconsUrl: String,
    ): Response<Void>

    companion object {
        private const val PAGE_IDENTIFIER_HEADER = "rokt-page-identifier"
        private const val SESSION_ID_HEADER = "rokt-session-id"
        private const val PAGE_ID_HEADER = "rokt-page-id"
        private const val PAGE_INSTANCE_GUID_HEADER = "rokt-page-instance-guid"
        // Unlike the other header names this one is public, so it is reachable outside the
        // interface.
        const val X_ROKT_TRACE_ID_HEADER = "x-rokt-trace-id"
    }
}
