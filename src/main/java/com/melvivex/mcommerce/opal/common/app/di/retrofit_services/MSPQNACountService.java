/*
 * Reads question-and-answer data into a detail object, with option keys and values passed through
 * already URL-encoded.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPQNACountService {

    /**
     * Because encoded=true, Retrofit does not re-encode, so a caller must escape characters such
     * as spaces itself.
     */
    @GET("/api/review/v1/bzv/QandAs")
    Call<QnADetailVO> getQNACount(@QueryMap(encoded=true) Map<String, String> options);
}
