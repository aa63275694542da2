/*
 * Declares a POST that lists charities from a JSON body, caller headers and query parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.wallet.rest.containers.AllCharityResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MSPCharityService {

    @POST("api/loyalty/v1/loyalty/charities")
    @Headers({"Content-Type: application/json"})
    Call<AllCharityResponse> getAllCharities(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody, @QueryMap Map<String, String> queries);

}
