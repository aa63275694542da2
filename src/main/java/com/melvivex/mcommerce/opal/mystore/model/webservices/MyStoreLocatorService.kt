package com.melvivex.mcommerce.opal.mystore.model.webservices

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO

import retrofit2.Response as r

import retrofit2.http.GET as f
import retrofit2.http.QueryMap as u_2

/**
 * Retrofit service interface for store lookup operations.
 */
interface MyStoreLocatorService {

    /**
     * Looks up stores.
     *
     * @param params The query map of parameters
     * @return Response containing store locator data
     */
    @f("/api/lookup/v1/lookup/stores")
    suspend fun getStores(
        @u_2 params: Map<String, String>
    ): r<StoreLocatorVO>
}
