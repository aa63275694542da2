/*
 * Declares a pickup availability lookup for one SKU, with per-call headers and query parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MSPAvailabilityPickUp {

    /**
     * skuID is URL-encoded before it is placed in the path, so a value like "12/3" becomes a
     * single segment "12%2F3".
     */
    @GET("/api/browse/v1/browse/availability/pickup/{skuID}")
    Call<AvailabilityVO> getAvailabilityPickUp(@HeaderMap Map<String, String> headersMap, @Path("skuID") String skuID, @QueryMap Map<String, String> queries);
}
