/*
 * Declares two inventory lookups that share the StoreInventoryVO result: one for a single SKU, one
 * filtered only by query.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.StoreInventoryVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MSPInventoryStoreSearchService {
    /**
     * skuID is encoded as one path segment, and the query map adds the remaining filters.
     */
    @GET("/api/browse/v1/browse/inventory/sku/{skuID}")
    Call<StoreInventoryVO> getProductCount(@Path("skuID") String skuID, @QueryMap Map<String, String> queries);

    /**
     * This overload has no SKU in the path, so any SKU selection must travel in the query map.
     */
    @GET("/api/browse/v1/browse/inventory")
    Call<StoreInventoryVO> getProductCount(@QueryMap Map<String, String> queries);
}
