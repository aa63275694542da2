/*
 * Looks up QR stores with a GET driven by the query map.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.StoreItemLookupVO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPQrStoreLookupService {

    /**
     * The reply is parsed as a list of store items rather than as one wrapper object.
     */
    @GET("/api/lookup/v1/lookup/qrstores")
    Call<List<StoreItemLookupVO>> fetchAllStores(@QueryMap Map<String, String> headers);


}
