/*
 * Fetches product offers with a GET whose criteria come entirely from the query map, because the
 * path has no placeholders.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.OffersVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPProductOfferService {

    @GET("/api/lookup/v1/lookup/offers/product")
    Call<OffersVO> getProductOffer(@QueryMap Map<String, String> params);
}
