/*
 * Posts form-encoded sign-in fields to a host-root path and returns a nullable PayloadWrapper body
 * wrapped in a Response.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.PayloadWrapper

import retrofit2.Response

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface AuthService {
    /**
     * Retrofit throws IllegalArgumentException if any of the three maps is null, so callers pass
     * empty maps instead.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("/api/auth/v2/auth/signInProfile")
        @FormUrlEncoded
        suspend fun signInAndProfile(
                @HeaderMap headerParams: Map<String, String>?,
                @FieldMap param: Map<String, String>?,
                @QueryMap params: Map<String, String>?
        ): Response<PayloadWrapper?>
}
