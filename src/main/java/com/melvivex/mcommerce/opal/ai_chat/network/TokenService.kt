/*
 * Retrofit interface that POSTs a TokenRequest body to the chat token endpoint and returns the raw
 * Response, leaving status checks to the caller.
 */
package com.melvivex.mcommerce.opal.ai_chat.network

import com.melvivex.mcommerce.opal.ai_chat.network.model.TokenRequest
import com.melvivex.mcommerce.opal.ai_chat.network.model.TokenResponse
import retrofit2.Response
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o

interface TokenService {
    @o("api/search/v1/get-token")
    suspend fun getChatAccessToken(@a_2 tokenRequest: TokenRequest): Response<TokenResponse>
}
