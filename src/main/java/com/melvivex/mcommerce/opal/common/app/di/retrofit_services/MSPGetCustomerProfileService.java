/*
 * Declares the customer profile GET with per-call headers and query parameters, parsed into
 * GetCustomerProfileVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface MSPGetCustomerProfileService {

    /**
     * The root-relative path ignores any path on the base URL.
     */
    @GET("/api/profile/v1/profile")
    Call<GetCustomerProfileVO> getCustomerProfile(@HeaderMap Map<String, String> headersMap, @QueryMap Map<String, String> queries);
}
