/*
 * Declares one call per HTTP verb, each with a caller-supplied URL, header map and query map,
 * returning the unparsed OkHttp ResponseBody. POST and PUT also take a prebuilt body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GenericRestApiService {

    /**
     * An absolute url replaces the base URL, while a relative one resolves against it. Retrofit
     * rejects null keys or values in either map when the request is built. The returned
     * ResponseBody should be closed after reading.
     */
    @POST
    Call<ResponseBody> callPostRestAPI(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries, @Body RequestBody body);

    @GET
    Call<ResponseBody> callGetRestAPI(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries);

    @DELETE
    Call<ResponseBody> callDeleteRestAPI(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries);

    @PUT
    Call<ResponseBody> callPutRestAPI(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries, @Body RequestBody body);
}
