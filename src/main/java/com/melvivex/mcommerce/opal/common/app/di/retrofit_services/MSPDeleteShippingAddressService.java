package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.DeleteShippingAddressVO;

import retrofit2.Call;

import retrofit2.http.POST;

/**
 * This interface is responsible for calling Delete Shipping Address API
 */

public interface MSPDeleteShippingAddressService {

    @POST("/api/profile/v1/profile/shipAddress")
    Call<DeleteShippingAddressVO> deleteShippingAddress();
}
