/*
 * Declares a POST that polls the status of a password-reset instant link.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordOTPStatusVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface MSPOTPStatusService {

    /**
     * Like the send call, this path starts at "/v1" from the host root, and it returns
     * ForgotPasswordOTPStatusVO.
     */
    @POST("/v1/account/resetpassword/instantlink/status")
    Call<ForgotPasswordOTPStatusVO> checkOTPStatus(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody);
}
