/*
 * Declares the POST that sends a password-reset instant link, taking caller headers and a prebuilt
 * body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordInitiateOTPVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface MSPInitiateForgotPasswordOTPService {

    /**
     * Unlike most sibling paths, this one starts at "/v1" with no "/api" prefix, and it is
     * resolved from the host root.
     */
    @POST("/v1/account/resetpassword/instantlink/send")
    Call<ForgotPasswordInitiateOTPVO> initiateOTP(@HeaderMap Map<String, String> headersMap, @Body RequestBody requestBody);
}
