/*
 * Declares one Retrofit POST that sends event data to a caller-supplied URL, with dynamic headers
 * and a raw JSON body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface FloopEventTrackingService {

    @POST
    fun postFloopEventdata(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Call<ResponseBody>

}
