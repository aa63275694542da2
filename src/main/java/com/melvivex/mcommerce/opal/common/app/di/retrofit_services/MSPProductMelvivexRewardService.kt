package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO

import okhttp3.RequestBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface MSPProductMelvivexRewardService {

    /**
     * productId is URL-encoded into the path, so a slash becomes %2F. The reply is parsed into
     * ProductMelvivexCashVO.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/loyalty/v2/loyalty/product/rewards/{productId}")
    fun getProductKohlsreward(
        @HeaderMap headerMap: Map<String, String>,
        @Path("productId") productId: String,
        @QueryMap params: Map<String, String>,
        @Body bodyJson: RequestBody
    ):
            Call<ProductMelvivexCashVO>
}
