/*
 * Posts a caller-built request body to the loyalty service's refer-friends endpoint and parses the
 * reply into a response container.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.wallet.rest.containers.ReferFriendResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MSPReferFriendService {
    /**
     * The relative path keeps the base URL's own path in front, and the JSON Content-Type is sent
     * on every call.
     */
    @Headers("Content-Type: application/json")
    @POST("api/loyalty/v1/loyalty/referFriends")
    Call<ReferFriendResponse> referFriend(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
