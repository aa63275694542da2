/*
 * Retrofit endpoint that PUTs an AccountUpdateRequest and returns the Retrofit Response wrapping
 * AccountUpdateResponse.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices

import app.account.model.AccountUpdateRequest
import app.account.model.AccountUpdateResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface AccountUpdateService {
    @PUT("/v1/account/update")
    suspend fun updateAccount(@Body accountUpdateRequest: AccountUpdateRequest): Response<AccountUpdateResponse>
}
