/*
 * Declares the Criteo calls: a product page fetch returned as raw bytes, and an impression ping to
 * a caller-supplied URL.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.BaseCriteoResponseVO;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CriteoProductService {

    /**
     * The leading slash resolves this path from the host root, so any path on the base URL is
     * dropped.
     */
    @GET("/delivery/v2/api/page")
    Call<ResponseBody> getCriteoProducts(@QueryMap Map<String, String> queries);

    @GET
    Call<BaseCriteoResponseVO> sendCriteoProductImpression(@Url String url);
}
