/*
 * Declares a POST that starts password recovery with caller headers, body fields and query
 * parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MSPForgotPasswordService {

    /**
     * The body is a plain Map rather than a RequestBody, so the Retrofit instance's converter must
     * be able to serialize a Map.
     */
    @POST("/api/profile/v1/profile/forgotPassword")
    Call<ForgotPasswordVO> forgotPasswordOTP(@HeaderMap Map<String, String> headwer, @Body Map<String, String> body, @QueryMap Map<String, String> queries);
}
