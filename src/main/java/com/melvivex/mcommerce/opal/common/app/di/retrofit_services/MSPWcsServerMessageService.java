/*
 * Fetches app message content with a GET and parses it into a server messages mapper.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesWCSMapper;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The path has no leading slash, so it is appended below the base URL's own path.
 */
public interface MSPWcsServerMessageService {

 // these are URI parameters
 @GET("api/browse/v1/browse/content/appmessages/naappmessages")
 Call<ServerMessagesWCSMapper> getWcsAppMessageData(@QueryMap Map<String, String> url_params);
}
