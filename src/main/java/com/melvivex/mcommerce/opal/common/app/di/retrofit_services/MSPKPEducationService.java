/*
 * Declares three GETs for flex content pages, one per user group, each returned unparsed with
 * caller headers and query parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface MSPKPEducationService {

    /**
     * Each method differs only in its fixed .jsp path, so choosing the user group means choosing
     * the method.
     */
    @GET("/api/browse/v1/browse/content/flex/kplite.jsp")
    Call<ResponseBody> getEducationForKPLite(@HeaderMap Map<String, String> headersMap, @QueryMap Map<String, String> queries);

    /**
     * The same header and query maps are sent as in the sibling calls, and only the page path
     * changes.
     */
    @GET("/api/browse/v1/browse/content/flex/existingusers.jsp")
    Call<ResponseBody> getEducationForExistingUsers(@HeaderMap Map<String, String> headersMap, @QueryMap Map<String, String> queries);

    /**
     * The result is a raw ResponseBody, so decoding and closing it are up to the caller.
     */
    @GET("/api/browse/v1/browse/content/flex/newuserwithkcconfile.jsp")
    Call<ResponseBody> getEducationForNewUsers(@HeaderMap Map<String, String> headersMap, @QueryMap Map<String, String> queries);
}
