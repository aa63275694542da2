/*
 * Exposes one GET to a host-root path that returns the user's session state in a Response.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CheckUserSessionResponse

import retrofit2.Response

import retrofit2.http.GET

interface CheckUserSessionService {

    @GET("/cnc/checkUserSession/")
    suspend fun checkUserSession() : Response<CheckUserSessionResponse>
}
