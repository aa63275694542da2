/*
 * Declares a POST that links a loyalty account from a JSON body, headers and query parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.LinkLoyaltyVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MSPLinkLoyaltyService {

    /**
     * The fixed Content-Type sits alongside the caller's header map. The relative path resolves
     * beneath the base URL's path, so that base should end in "/".
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/loyalty/v1/loyalty/link")
    Call<LinkLoyaltyVO> linlLoyalty(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody, @QueryMap Map<String, String> queries);
}
