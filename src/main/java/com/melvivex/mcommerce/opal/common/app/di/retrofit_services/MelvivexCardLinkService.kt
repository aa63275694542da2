/*
 * Declares one Retrofit PUT to the card link endpoint that returns the raw response body.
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

interface MelvivexCardLinkService {

    /**
     * Static headers and headerMap are merged, and a Content-Type in either overrides bodyJson's
     * media type.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("/v1/profile/kohlscard/link")
    fun getMelvivexCardLink(@HeaderMap headerMap: Map<String, String>,
                        @QueryMap params: Map<String, String>,
                        @Body bodyJson: RequestBody
    ):
            Call<ResponseBody>
}
