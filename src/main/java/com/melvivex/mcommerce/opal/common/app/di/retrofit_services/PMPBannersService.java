/*
 * Requests promotion banners with a POST of a typed request object, along with per-call headers
 * and query parameters.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiRequestV2;
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiResponseV2;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PMPBannersService {

    /**
     * The body is a model object, so the Retrofit converter serializes it, unlike the services
     * that take prebuilt RequestBody values.
     */
    @POST("/promotion/v2/multi")
    Call<PromotionMultiResponseV2> getPMPBanners(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params, @Body PromotionMultiRequestV2 body);

}
