package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

import retrofit2.Call;

import retrofit2.http.GET;

/**
 * This class is responsible for calling config data service
 */
public interface MSPConfigDataService {
    /**
     * Each Call runs once; use clone() to repeat the request.
     */
    @GET("/api/resources/v1/configures/client")
    Call<ConfigurationVO> getConfigData();
}
