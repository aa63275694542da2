/*
 * Creates a CheckoutService from the given Retrofit, so checkout calls use that instance's base
 * URL, client and converters.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckoutService
import retrofit2.Retrofit

class CheckoutServiceProvider {
    fun createCheckoutService(retrofit: Retrofit): CheckoutService {
        return retrofit.create(CheckoutService::class.java)
    }
}
