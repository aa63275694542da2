/*
 * Fetches store details with a GET whose search criteria come from the map named headers, which is
 * sent as query parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPStoreLocatorService {

    @GET("/api/lookup/v1/lookup/stores")
    Call<StoreLocatorVO> getStoreDetails(@QueryMap Map<String, String> headers);
}
