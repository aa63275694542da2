/*
 * Declares the EDE experiences recommendation GET, parsed into EDERecommendationsVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface MSPGetEDERecommendationService {

    /**
     * The query map comes before the header map here, the reverse of most sibling services, so
     * callers must pass them in this order.
     */
    @GET("/api/recommendations/v1/recommendations/ede/experiences")
    Call<EDERecommendationsVO> getEdeRecommendation(@QueryMap Map<String, String> queries, @HeaderMap Map<String, String> headersMap);
}
