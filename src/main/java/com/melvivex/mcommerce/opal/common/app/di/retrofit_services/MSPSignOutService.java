/*
 * Signs out with a DELETE that takes only headers from the map.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.DELETE;
import retrofit2.http.HeaderMap;

public interface MSPSignOutService {

    /**
     * The raw reply body must be closed by the caller.
     */
    @DELETE("/v1/account/signout")
    Call<ResponseBody> signOut(@HeaderMap Map<String, String> options);
}
