/*
 * Declares Retrofit calls for card passcode, income, payment and cobrand endpoints, each returning
 * the raw response body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface KCCMRetrofitService {

    /**
     * With no leading slash, this path resolves relative to the base URL's path, unlike the
     * cobrand calls below, which resolve from the host root.
     */
    @POST("v1/profile/kohlscard/generateotp")
    fun makeOtpPasscodeRequest(@HeaderMap headerMap: Map<String, String>,
                               @Body bodyJson: RequestBody
    ): Call<ResponseBody>

    @POST("v1/profile/kohlscard/validateandincomeupdate")
    fun submitOtpAndIncomeAmountRequest(@HeaderMap headerMap: Map<String, String>,
                               @Body bodyJson: RequestBody
    ): Call<ResponseBody>

    /**
     * There are no static headers here, so Content-Type comes from bodyJson's own media type
     * unless headerMap sets one.
     */
    @POST("v1/account/payments")
    fun getBraleRioWithCobrand(@HeaderMap headerMap: Map<String, String>,
                               @Body bodyJson: RequestBody
    ): Call<ResponseBody>


    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("/v1/kccm/cobrand/summary")
    fun getKCCMCobrandSummary(@HeaderMap headerMap: Map<String, String>,
                              @QueryMap params: Map<String, String>
    ): Call<ResponseBody>


    /**
     * This is a GET with only headers, and nothing is sent until the Call is executed or enqueued.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("/v1/kccm/cobrand/clearkey")
    fun clearKeyAfterPayment(@HeaderMap headerMap: Map<String, String>
    ): Call<ResponseBody>


}
