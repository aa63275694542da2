package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;

import retrofit2.Call;

import retrofit2.http.GET;

/**
 * This class is responsible for calling config data service
 */
public interface MSPConfigMonetizationService {
    /**
     * The leading slash resolves against the host root, ignoring any base URL path.
     */
    @GET("/api/resources/v1/resources/monetization")
    Call<MonetizationVO> getMonetizationConfig();
}
