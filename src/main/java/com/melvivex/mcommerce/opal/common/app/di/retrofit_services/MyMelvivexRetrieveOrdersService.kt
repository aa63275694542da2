/*
 * Declares one Retrofit GET for orders, returning the raw response body for the caller to parse.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface MyMelvivexRetrieveOrdersService {

    /**
     * Each params entry becomes an encoded query parameter, and a null key or value makes Retrofit
     * throw.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("/api/checkout/v1/checkout/orders")
    fun getRetrieveOrders(@HeaderMap headerMap: Map<String, String>,
                          @QueryMap params: Map<String, String>
    ): Call<ResponseBody>
}
