/*
 * Validates an order by POSTing a caller-built body, with no headers or query parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ValidateOrderVO;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MSPValidateOrderService {

    @POST("/api/lookup/v1/validation")
    Call<ValidateOrderVO> validateOrder(@Body RequestBody body);


}
