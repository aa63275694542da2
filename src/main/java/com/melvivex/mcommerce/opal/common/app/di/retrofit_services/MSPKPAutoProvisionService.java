/*
 * Declares a GET for auto-provision flex content, returned as raw bytes rather than a parsed
 * model.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface MSPKPAutoProvisionService {
    /**
     * The reply is an unparsed ResponseBody that the caller must read and close.
     */
    @GET("/api/browse/v1/browse/content/flex/bralerio-provision.jsp")
    Call<ResponseBody> getAutoProvisionContent(@HeaderMap Map<String, String> headersMap, @QueryMap Map<String, String> queries);
}
