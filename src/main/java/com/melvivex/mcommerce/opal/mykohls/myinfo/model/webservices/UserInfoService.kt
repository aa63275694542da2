/*
 * Retrofit GET of profile attributes, wrapped in a Response; UserInfoRepository is its caller
 * here.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices

import app.account.model.UserInfoResponse
import retrofit2.Response
import retrofit2.http.GET

interface UserInfoService {
    @GET("/v1/profile/attributes")
    suspend fun getUserInfo(): Response<UserInfoResponse>
}
