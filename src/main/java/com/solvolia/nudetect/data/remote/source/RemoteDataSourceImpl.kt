/*
 * Fetches initialization data through an optional REST service and turns the outcome into a
 * Resource. A successful response body is passed to buildConfig, which extracts it and parses it
 * with Gson. A failed response, an absent service or any thrown exception becomes a failure.
 */
package com.solvolia.nudetect.data.remote.source

import com.google.gson.Gson
import com.solvolia.nudetect.common.findThePatternAndGroup
import com.solvolia.nudetect.common.model.Resource
import com.solvolia.nudetect.data.remote.api.NDRestAPI
import com.solvolia.nudetect.data.remote.model.InitResponse
import com.solvolia.nudetect.data.remote.model.NetworkRequestException
import com.solvolia.nudetect.domain.source.RemoteDataSource

internal class RemoteDataSourceImpl(
    private val restAPIService: NDRestAPI?,
    private val gson: Gson
) : RemoteDataSource {
    override suspend fun getInitData(
        url: String,
        clientID: String,
        parameters: String,
        timeout: Long
    ): Resource<InitResponse> {
        return try {
            // With no service, the safe call yields null, which falls through to the failure
            // branch.
            val result = restAPIService?.initSyncApi(
                url,
                clientID,
                parameters,
                timeout,
                timeout
            )
            if (result != null && result.isSuccessful) {
                buildConfig(result.body() as String?)
            } else {
                // The error body text, or an empty string when there is none, becomes the
                // exception message.
                Resource.ofFailure(NetworkRequestException(result?.errorBody()?.string().orEmpty()))
            }
        } catch (e: Exception) {
            // Catches any exception, including one thrown while parsing in buildConfig, so callers
            // get a failure Resource instead of a throw.
            Resource.ofFailure(e)
        }
    }

    // Extracts the first matched group of the response body and parses it as InitResponse.
    private fun buildConfig(content: String?): Resource<InitResponse> {
        val configString = content?.findThePatternAndGroup("", 1)
        // A null body or a missing match gives a failure with an empty message.
        if (configString != null) {
            val response = gson.fromJson(configString, InitResponse::class.java)
            return Resource.ofSuccess(response!!)
        }
        return Resource.ofFailure(NetworkRequestException(""))
    }
}
