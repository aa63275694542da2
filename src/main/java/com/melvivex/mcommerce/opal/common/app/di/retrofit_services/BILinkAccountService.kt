/*
 * Declares one Retrofit POST that links an account and hands back the raw, unparsed response body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface BILinkAccountService {

    /**
     * Static headers are merged with headerMap, and this Content-Type also overrides any media
     * type set on bodyJson.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/v1/account/sephora/linkaccount")
    fun getBILinkAccount(@HeaderMap headerMap: Map<String, String>,
                                   @QueryMap params: Map<String, String>,
                                   @Body bodyJson: RequestBody
                  ):
        Call<ResponseBody>

}
