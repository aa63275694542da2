/*
 * Declares one form-encoded POST that sends client log fields with caller headers.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface MSPClientLoggerService {
    @FormUrlEncoded
    @POST("/api/resources/v1/clientLogger")
    Call<ResponseBody> postClientLogger(@HeaderMap Map<String, String> headersMap, @FieldMap Map<String, String> paramsMap);
}
