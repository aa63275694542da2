/*
 * Declares a payments profile GET whose result is parsed into GetCustomerProfileVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;

public interface MSPCardStatusService {
    /**
     * The fixed JSON headers, the caller's header map and the correlation-id are all sent. A null
     * correlationId omits that header instead of sending an empty one.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/api/profile/v1/profile/payments")
    Call<GetCustomerProfileVO> getCardStatus(@HeaderMap Map<String, String> headersMap, @Header("correlation-id") String correlationId);
}
