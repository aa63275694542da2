/*
 * Reads the reviews endpoint and parses the reply into an authors value object, with the query
 * options choosing the content.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.AuthorsByIdsVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPReviewsGetAuthorService {

    @GET("/api/review/v1/bzv/reviews")
    Call<AuthorsByIdsVO> getAuthor(@QueryMap Map<String, String> options);
}
