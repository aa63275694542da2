package com.melvivex.mcommerce.opal.mystore.model.webservices

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO

import retrofit2.r

import rm.f
import rm.u_2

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
