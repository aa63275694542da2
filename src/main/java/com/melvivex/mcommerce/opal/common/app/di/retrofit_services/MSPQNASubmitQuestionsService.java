/*
 * Submits a question with a POST that takes all its fields from the query map, without a request
 * body parameter.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.QnAQuestionVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MSPQNASubmitQuestionsService {

    @POST("/api/review/v1/bzv/questions")
    Call<QnAQuestionVO> submitQNAQuestion(@QueryMap Map<String, String> options);
}
