/*
 * Submits an answer with a POST that carries all its data in the query map and declares no body
 * parameter.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.QnAAnswerVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MSPQNAAnswerQuestionsService {

    @POST("/api/review/v1/bzv/answers")
    Call<QnAAnswerVO> submitQNAAnswer(@QueryMap Map<String, String> options);
}
