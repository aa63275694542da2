/*
 * Posts a conversion confirmation to a host-root path. The reply is typed Any, so callers get no
 * typed fields back.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PIQConfirmationRequest

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

interface PromoteIQService {

    @POST("/conversion")
    suspend fun sendPIQConfirmation(@Body pIQConfirmationRequest:PIQConfirmationRequest): Response<Any>
}
