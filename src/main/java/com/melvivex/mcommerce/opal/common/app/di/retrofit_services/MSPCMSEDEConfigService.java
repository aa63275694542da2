/*
 * Declares a bodiless GET that parses the EDE configuration JSON into CMSResponseVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;

import retrofit2.Call;

import retrofit2.http.GET;

public interface MSPCMSEDEConfigService {

    @GET("/api/resources/v1/resources/edejson")
    Call<CMSResponseVO> getEdeConfigData();
}
