/*
 * Updates the loyalty profile with a PUT and parses the reply into a profile-creation value
 * object.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.CreateLoyaltyProfileVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface MSPUpdateLoyalityService {
    /**
     * The relative path resolves under the base URL's path, and every call also carries the JSON
     * Content-Type.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/loyalty/v1/loyalty/profiles")
    Call<CreateLoyaltyProfileVO> updateLoyaltyProfile(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
