/*
 * Declares one Retrofit PUT that registers an account and returns the raw response body for the
 * caller to parse.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.QueryMap

interface BIRegisterAccountService {

    /**
     * The returned Call is single-use: execute or enqueue it once, or clone it to retry.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("/v1/account/sephora/register")
    fun getRegisterAccount(@HeaderMap headerMap: Map<String, String>,
                                   @QueryMap params: Map<String, String>,
                                   @Body bodyJson: RequestBody
    ):
            Call<ResponseBody>

}
