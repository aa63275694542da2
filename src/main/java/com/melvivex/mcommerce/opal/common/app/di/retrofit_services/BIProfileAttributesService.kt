/*
 * Declares one Retrofit GET for profile attributes, returning the raw body unparsed.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface BIProfileAttributesService {
    /**
     * Without a body, Content-Type is sent as a plain header, and the leading slash resolves the
     * path from the host root.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("/v1/profile/attributes")
    fun getBiProfileAttributes(@HeaderMap headerMap: Map<String, String>,
                               @QueryMap params: Map<String, String>):
            Call<ResponseBody>
}
