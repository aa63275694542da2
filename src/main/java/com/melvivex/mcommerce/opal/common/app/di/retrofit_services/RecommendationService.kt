/*
 * Declares one suspending Retrofit GET for recommendations; because it returns Response, HTTP
 * errors come back without throwing while network failures throw.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RecommendationService {

    @GET( "/api/recommendations/v1/recommendations/ede/experiences")
    suspend fun getRecommendations(
        @QueryMap param: Map<String, String>
    ): Response<EDERecommendationsVO>
}
