/*
 * Declares a GET that checks card prequalification eligibility with caller headers and query
 * parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.PrequalEligibilityVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface MSPPrequalEligibilityService {

    /**
     * Both JSON headers are fixed, including Content-Type, even though a GET sends no body. The
     * caller's map adds the other headers.
     */
    @GET("/api/kcc/v1/profile/prequal/eligibility")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PrequalEligibilityVO> prequalEligibility(@HeaderMap Map<String, String> headersMap, @QueryMap Map<String, String> queries);
}
