/*
 * Declares a POST that adjusts loyalty points and parses PointsAdjustmentResponse.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.wallet.rest.containers.PointsAdjustmentResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MSPLoyaltyPointService {

    /**
     * This uses the v2 loyalty path, relative to the base URL's path. The Content-Type header is
     * fixed, while all other headers come from the map.
     */
    @POST("api/loyalty/v2/loyalty/points")
    @Headers({"Content-Type: application/json"})
    Call<PointsAdjustmentResponse> adjustPoints(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody);
}
