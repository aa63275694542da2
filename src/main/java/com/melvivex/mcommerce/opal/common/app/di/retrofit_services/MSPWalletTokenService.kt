/*
 * Declares one Retrofit POST that returns a parsed WalletTokenVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.framework.vo.WalletTokenVO

import okhttp3.RequestBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface MSPWalletTokenService {

    /**
     * Both parameters are nullable in Kotlin, yet Retrofit throws if either is null when the
     * request is built.
     */
    @POST("/v1/wallet/token")
    fun retrieveWalletToken(
        @HeaderMap headerMap: Map<String, String>?,
        @Body bodyJson: RequestBody?
        ): Call<WalletTokenVO?>

}
