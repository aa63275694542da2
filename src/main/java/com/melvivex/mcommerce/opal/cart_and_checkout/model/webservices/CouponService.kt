/*
 * Reads, applies and removes coupons. Every call carries pageName as a query parameter. Apply and
 * remove send a list of CouponRequestItem as the body, so several coupons go in one request. Paths
 * are relative to the base URL.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyCouponsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponsResponse

import java.util.ArrayList

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CouponService {
    @GET("cnc/getCoupons")
    suspend fun getCoupons(@Query("pageName") pageName: String): Response<CouponsResponse>

    @POST("cnc/applyCoupons")
    suspend fun applyCoupons(@Query("pageName") pageName: String,
                             @Body couponRequest: ArrayList<CouponRequestItem>): Response<ApplyCouponsResponse>

    /**
     * Takes the same argument types and returns the same reply type as applyCoupons; only the path
     * differs.
     */
    @POST("cnc/removeCoupons")
    suspend fun removeCoupons(@Query("pageName") pageName: String,
                              @Body couponRequest: ArrayList<CouponRequestItem>): Response<ApplyCouponsResponse>
}
