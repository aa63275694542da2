/*
 * Declares four overloads of one product detail GET. They combine an optional webID path segment
 * with an optional header map, and all parse into ProductDetailVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MSPProductDetailService {

    /**
     * webID is encoded as a single path segment, and the query map adds options.
     */
    @GET("/api/product/v2/browse/product/{webID}")
    Call<ProductDetailVO> getProductDetails(@Path("webID") String webID, @QueryMap Map<String, String> queries);

    /**
     * This overload has no webID in the path, so the product must be selected through the query
     * map.
     */
    @GET("/api/product/v2/browse/product")
    Call<ProductDetailVO> getProductDetails(@QueryMap Map<String, String> queries);

    /**
     * This is the same request as the first overload, with per-call headers added from the map.
     */
    @GET("/api/product/v2/browse/product/{webID}")
    Call<ProductDetailVO> getProductDetails(@HeaderMap Map<String, String> headersMap, @Path("webID") String webID, @QueryMap Map<String, String> queries);

    /**
     * This is the query-only form with per-call headers. Overload resolution picks it when a
     * header map and a query map are passed without a webID.
     */
    @GET("/api/product/v2/browse/product")
    Call<ProductDetailVO> getProductDetails(@HeaderMap Map<String, String> headersMap, @QueryMap Map<String, String> queries);
}
