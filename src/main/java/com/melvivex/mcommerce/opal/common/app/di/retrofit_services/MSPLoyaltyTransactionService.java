/*
 * Declares a POST that fetches loyalty transaction details from a JSON body and caller headers.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.wallet.rest.containers.ActivityDetailResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MSPLoyaltyTransactionService {

    /**
     * The path is relative, so it resolves beneath the base URL's path. The Content-Type header is
     * fixed for every call.
     */
    @POST("api/loyalty/v1/loyalty/profiles/transactions")
    @Headers({"Content-Type: application/json"})
    Call<ActivityDetailResponse> getTransactionDetails(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody);

}
