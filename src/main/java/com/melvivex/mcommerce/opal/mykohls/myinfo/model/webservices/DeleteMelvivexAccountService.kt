/*
 * Retrofit endpoint that PUTs a DeleteMelvivexAccountRequest and types the response body as
 * ApiError rather than an account model.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices

import app.network.error.ApiError
import app.network.error.DeleteMelvivexAccountRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface DeleteMelvivexAccountService {
    @PUT("/v1/account/delete")
    suspend fun deleteMelvivexAccount(@Body deleteMelvivexAccountRequest: DeleteMelvivexAccountRequest): Response<ApiError>
}
