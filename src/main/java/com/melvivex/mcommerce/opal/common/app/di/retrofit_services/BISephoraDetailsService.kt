/*
 * Declares a Retrofit GET for account details that takes no arguments, so its only method-level
 * headers are the two static ones.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Headers

interface BISephoraDetailsService {
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("/v1/account/sephoradetails")
    fun getBiSephoraDetails():
            Call<ResponseBody>
}
