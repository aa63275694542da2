/*
 * Creates a PaymentService from the given Retrofit, so payment calls use that instance's base URL
 * and client.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PaymentService
import retrofit2.Retrofit

class PaymentServiceProvider {
    fun createPaymentService(retrofit: Retrofit): PaymentService {
        return retrofit.create(PaymentService::class.java)
    }
}
