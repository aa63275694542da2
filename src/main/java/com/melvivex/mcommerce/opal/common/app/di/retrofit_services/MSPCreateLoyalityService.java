/*
 * Declares a POST that creates a loyalty profile from a JSON body and parses
 * CreateLoyaltyProfileVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.CreateLoyaltyProfileVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MSPCreateLoyalityService {

    /**
     * The path is relative, so it resolves beneath the base URL's own path, not the host root.
     */
    @POST("api/loyalty/v1/loyalty")
    @Headers({"Content-Type: application/json"})
    Call<CreateLoyaltyProfileVO> createLoyaltyProfile(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody);
}
