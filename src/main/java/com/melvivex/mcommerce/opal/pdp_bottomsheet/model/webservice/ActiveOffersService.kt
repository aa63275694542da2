/*
 * Retrofit GET for the active offers list; the raw Response leaves status checks to the caller.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice

import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.PublicActiveOffer
import retrofit2.Response
import retrofit2.http.GET

interface ActiveOffersService {
    
    @GET("/api/offers/v1/active-offers")
    suspend fun getActiveOffers(): Response<List<PublicActiveOffer>>
}
