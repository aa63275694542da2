/*
 * Creates a CouponService from the given Retrofit, so coupon calls use that instance's base URL
 * and client.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CouponService
import retrofit2.Retrofit

class CouponServiceProvider {
    fun createCouponService(retrofit: Retrofit): CouponService {
        return retrofit.create(CouponService::class.java)
    }
}
