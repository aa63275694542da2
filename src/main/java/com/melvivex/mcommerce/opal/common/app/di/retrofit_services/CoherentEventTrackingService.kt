/*
 * Declares Retrofit POSTs for event tracking whose full address is supplied per call through @Url,
 * so the client's base URL is bypassed whenever an absolute URL is passed. Three calls return
 * typed identifier objects and three return raw bodies.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.coherentPathEvents.model.BrowserIDVO
import com.melvivex.mcommerce.opal.coherentPathEvents.model.IdentityIDVO
import com.melvivex.mcommerce.opal.coherentPathEvents.model.SessionIDVO

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface CoherentEventTrackingService {

    /**
     * BrowserIDVO needs a response converter registered on the Retrofit instance, and without one,
     * calling this method fails.
     */
    @POST
    fun callBrowserIDAPI(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Call<BrowserIDVO>


    @POST
    fun callSessionIDAPI(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Call<SessionIDVO>


    @POST
    fun callIdentityIDAPI(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Call<IdentityIDVO>


    /**
     * Unlike the three identifier calls, the event posts return ResponseBody, which leaves any
     * parsing to the caller.
     */
    @POST
    fun callPDPPageViewEventAPI(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Call<ResponseBody>

    @POST
    fun callProductSearchEventAPI(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Call<ResponseBody>

    @POST
    fun callOrderCompletionEventAPI(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Call<ResponseBody>
}
