/*
 * Reads the question-and-answer endpoint once more, parsing the reply as an authors value object,
 * with the options choosing what comes back.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.AuthorsByIdsVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPQNAGetAuthorService {
    @GET("/api/review/v1/bzv/QandAs")
    Call<AuthorsByIdsVO> getQNAAuthor(@QueryMap Map<String, String> options);
}
