/*
 * Updates the password with a PUT of a caller-built body plus per-call headers.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.UpdateAccountVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

public interface MSPUpdatePasswordService {
    /**
     * No Content-Type is declared here, so the media type of the body the caller builds is the one
     * sent.
     */
    @PUT("/v2/account/password/update")
    Call<UpdateAccountVO> updatePassword(@Body RequestBody body, @HeaderMap Map<String, String> headers);
}
