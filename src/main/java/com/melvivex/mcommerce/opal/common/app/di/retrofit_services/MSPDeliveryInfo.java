/*
 * Declares a bodiless GET for standard delivery information, parsed into DeliveryInfoVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.DeliveryInfoVO;

import retrofit2.Call;

import retrofit2.http.GET;

public interface MSPDeliveryInfo {

    /**
     * The fixed "standard" segment means that no other delivery type can be requested here.
     */
    @GET("/api/browse/v1/browse/deliveryInfo/standard")
    Call<DeliveryInfoVO> getDeliveryInfo();
}
