/*
 * Updates the profile with a PUT of a caller-built body, sending a fixed JSON Content-Type plus
 * per-call headers.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.UpdateAccountVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface MSPUpdateAccountService {

    /**
     * The body comes first in the argument list, before the header map.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/profile/v2/profile")
    Call<UpdateAccountVO> updateAccount(@Body RequestBody body, @HeaderMap Map<String, String> headers);
}
