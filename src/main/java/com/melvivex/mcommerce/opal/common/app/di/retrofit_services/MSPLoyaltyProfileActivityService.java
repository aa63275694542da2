/*
 * Declares a POST that fetches loyalty activity history from a JSON body, caller headers and query
 * parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.wallet.rest.containers.ActivityHistoryResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MSPLoyaltyProfileActivityService {

    /**
     * A POST carries the criteria here even though the call only reads data. The relative path
     * hangs under the base URL's path.
     */
    @POST("api/loyalty/v1/loyalty/profiles/activities")
    @Headers({"Content-Type: application/json"})
    Call<ActivityHistoryResponse> getProfileActivities(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody, @QueryMap Map<String, String> queries);

}
