/*
 * Marks a payment type as preferred with a PUT that combines headers, query parameters and a JSON
 * body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface MSPUpdatePreferredPaymentTypeService {

    /**
     * The parameter named paymentProfileId is a whole query map, so a call sends every entry in
     * it, such as id=7, as a query parameter.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/profile/v1/profile/paymentType/preferred")
    Call<UpdatePreferredPaymentTypeVO> updatePreferredPaymentType(@HeaderMap Map<String, String> headers,
                                                                  @QueryMap Map<String, String> paymentProfileId,
                                                                  @Body RequestBody body);
}
