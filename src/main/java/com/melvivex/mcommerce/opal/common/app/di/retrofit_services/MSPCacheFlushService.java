/*
 * Both overloads hit the same caching stats path and parse the reply into FlushdataVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.FlushdataVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * This class is responsible for calling Cache Flush in App
 */
public interface MSPCacheFlushService {
    @GET("/api/resources/v1/resources/caching/stats")
    Call<FlushdataVO> getCachingStats();

    /**
     * This is the same request as the no-argument version, with each map entry appended as a query
     * parameter. An empty map sends no parameters.
     */
    @GET("/api/resources/v1/resources/caching/stats")
    Call<FlushdataVO> getCachingStats(@QueryMap Map<String, String> queries);

}
