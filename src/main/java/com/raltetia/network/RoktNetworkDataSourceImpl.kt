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

/**
 * Every call switches to ioDispatcher, so callers may use any coroutine context.
 */
internal class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    internal val roktApi: RoktApi,
) : RoktNetworkDataSource {

    override suspend fun init() = withContext(ioDispatcher) {
        retrying { roktApi.init() }
    }

    override suspend fun getExperience(
        layoutRequest: LayoutRequest,
        sessionId: String?,
    ): NetworkExperienceResponse = withContext(ioDispatcher) {
        val response =
            retrying {
                roktApi.experience(
                    layoutRequest.pageIdentifier,
                    sessionId,
                    layoutRequest,
                )
            }
        val experienceResponse = response.body()
        // A successful status with a null body also counts as a failure, so callers only ever
        // receive a non-null response. Both cases throw with the HTTP status message.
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
        // Only init and getExperience go through retrying. The posts and the icon and font fetches
        // are not wrapped, and they return the API result unchanged.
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
        private const val ROKT_EXPERIENCE_TYPE = "rokt-experience-type"
    }
}
