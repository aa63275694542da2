/*
 * Declares the v2 loyalty profile lookup, sent as a POST with a JSON body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MSPLoyaltyProfileServiceV2 {

    /**
     * The result is parsed into LoyaltyProfileResponse. No query map is taken, so every criterion
     * must be placed in the body.
     */
    @POST("api/loyalty/v2/loyalty/profiles")
    @Headers({"Content-Type: application/json"})
    Call<LoyaltyProfileResponse> retrieveLoyaltyProfile(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody);
}
