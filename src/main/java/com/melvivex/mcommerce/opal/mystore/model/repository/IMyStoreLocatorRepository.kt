/*
 * Contract for two suspend lookups, geocoding and store listing, that report through callbacks
 * instead of return values: one for loading state, one for the parsed result and one for an
 * ErrorEntity. Request parameters are passed as a string map.
 */
package com.melvivex.mcommerce.opal.mystore.model.repository

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.data.GeoCodeResponse
import com.melvivex.network.error.ErrorEntity

interface IMyStoreLocatorRepository {
    suspend fun getGeoCode(onLoading: (Boolean) -> Unit,
                           onSuccess: (GeoCodeResponse) -> Unit,
                           onError: (ErrorEntity) -> Unit,
                           params: Map<String, String>)


    suspend fun getStores(onLoading: (Boolean) -> Unit,
                            onSuccess: (StoreLocatorVO) -> Unit,
                            onError: (ErrorEntity) -> Unit,
                            params: Map<String, String>)

}
