/*
 * Retrofit endpoint that POSTs account attributes. The Response body is typed Any, so callers get
 * no parsed model.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices

import app.account.model.AccountAttributesRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountAttributesService {

    @POST("/v1/account/attributes")
    suspend fun accountAttributesService(@Body accountAttributesRequest: AccountAttributesRequest): Response<Any>
}
