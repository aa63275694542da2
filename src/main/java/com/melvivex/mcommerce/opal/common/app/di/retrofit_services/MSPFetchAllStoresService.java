/*
 * Declares a store location lookup where every filter is passed through the query map.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.StoresQuadrantVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPFetchAllStoresService {

    /**
     * An empty map requests the endpoint with no query string at all.
     */
    @GET("/api/lookup/v1/lookup/locations")
    Call<StoresQuadrantVO> fetchAllStores(@QueryMap Map<String, String> queries);
}
