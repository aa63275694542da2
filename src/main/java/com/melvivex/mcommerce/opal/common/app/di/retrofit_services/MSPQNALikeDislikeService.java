/*
 * Sends feedback to the review service with a POST whose content lies wholly in the query map,
 * since no body parameter is declared.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.QnALikeDislikeVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MSPQNALikeDislikeService {

    @POST("/api/review/v1/bzv/feedback")
    Call<QnALikeDislikeVO> submitQNAFeedback(@QueryMap Map<String, String> options);
}
