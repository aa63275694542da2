/*
 * Declares two product count lookups, one scoped by a path dimension and one by query only.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ProductCountVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MSPProductCountService {
    /**
     * With encoded=true the dimension is inserted as-is, so slashes survive: "a/b" yields
     * ".../productCount/a/b". The caller must escape any reserved characters beforehand.
     */
    @GET("/api/browse/v1/browse/catalog/productCount/{dimension}")
    Call<ProductCountVO> getProductCount(@Path(value = "dimension", encoded = true) String dimension, @QueryMap Map<String, String> queries);

    /**
     * This overload has no dimension segment, so any filtering relies entirely on the query map.
     */
    @GET("/api/browse/v1/browse/catalog/productCount")
    Call<ProductCountVO> getProductCount(@QueryMap Map<String, String> queries);
}
