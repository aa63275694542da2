/*
 * Declares the suspend network operations: init, fetching an experience layout, posting events,
 * diagnostics and timings, and downloading custom fonts and icons.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response

interface RoktNetworkDataSource {
    suspend fun postEvents(eventRequests: List<NetworkEventRequest>, sessionId: String?)
    suspend fun postDiagnostics(diagnosticRequest: NetworkDiagnosticRequest, sessionId: String?)
    suspend fun getCustomFont(customFontUrl: String): ResponseBody
    /**
     * Returns a Retrofit Response with no body type, so callers can read only its status and
     * headers.
     */
    suspend fun getRoktIcons(roktIconsUrl: String): Response<Void>
    suspend fun init(): NetworkInitResponse
    suspend fun getExperience(layoutRequest: LayoutRequest, sessionId: String?): NetworkExperienceResponse
    /**
     * Only selectionId is required; the session and page identifiers may be null.
     */
    suspend fun postTimings(timingsRequest: TimingsRequest, sessionId: String?, pageId: String?, pageInstanceGuid: String?, selectionId: String)
}
