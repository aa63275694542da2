/*
 * Subscribes to sale alerts by POSTing a caller-built body as JSON.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.SubscribeSalesAlertsVO;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Takes no header or query maps, so the body is the only per-call input and the fixed JSON
 * Content-Type the only declared header.
 */
public interface
MSPSubscribeSalesAlertsService {
    @Headers("Content-Type: application/json")
    @POST("/api/profile/v1/subscribe/saleAlerts")
    Call<SubscribeSalesAlertsVO> subscribeSalesAlerts(@Body RequestBody body);

}
