/*
 * Declares one Retrofit POST that forwards a ClientEventRequest to a caller-supplied URL, with the
 * body serialized by the Retrofit instance's request converter.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface KMNProductService {
    @POST
    fun sendEventForwarding(
        @Url url : String,
        @Body eventData : ClientEventRequest
    )
            : Call<ResponseBody>
}
