/*
 * Reads the same question-and-answer endpoint as the count call, but here Retrofit URL-encodes the
 * option keys and values.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPQNADetailService {

    @GET("/api/review/v1/bzv/QandAs")
    Call<QnADetailVO> getQNADetail(@QueryMap Map<String, String> options);
}
