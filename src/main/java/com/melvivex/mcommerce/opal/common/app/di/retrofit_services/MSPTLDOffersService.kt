/*
 * Declares one Retrofit POST that looks up offers and parses the reply into TLDOfferVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.framework.vo.TLDOfferVO

import okhttp3.RequestBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MSPTLDOffersService {

    /**
     * Only Content-Type is fixed here: the static value overrides bodyJson's media type, and
     * headerMap adds the rest.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/lookup/v1/lookup/offers")
    fun getTLDOffers(@HeaderMap headerMap: Map<String, String>,
                          @QueryMap params: Map<String, String>,
                          @Body bodyJson: RequestBody
    ):
            Call<TLDOfferVO>
}
