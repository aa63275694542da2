/*
 * Fetches the welcome overlay content as a raw body with query options, and the caller must close
 * that body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPWelcomeOverlayService {

    @GET("/api/browse/v1/browse/content/flex/overlay.jsp")
    Call<ResponseBody> getWelcomeOverlayContent(@QueryMap Map<String, String> options);

}
