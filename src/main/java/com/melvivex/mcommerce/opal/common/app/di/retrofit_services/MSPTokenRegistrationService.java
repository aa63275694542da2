/*
 * Calls the session extend endpoint with a bare GET and returns the raw body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;

public interface MSPTokenRegistrationService {

    /**
     * There are no parameters, and the caller must close the returned ResponseBody.
     */
    @GET("/v1/account/session/extend")
    Call<ResponseBody>tokenRegistration();

}
