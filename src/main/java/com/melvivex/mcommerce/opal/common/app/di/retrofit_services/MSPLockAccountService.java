/*
 * Declares a PUT that updates the profile to lock an account, using a JSON body and caller
 * headers.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.LockProfileVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface MSPLockAccountService {

    /**
     * This targets the v2 profile path with PUT. The body parameter comes first and the header map
     * second.
     */
    @PUT("/api/profile/v2/profile")
    @Headers({"Content-Type: application/json"})
    Call<LockProfileVO> lockAccount(@Body RequestBody requestBody, @HeaderMap Map<String, String> headersMap);
}
