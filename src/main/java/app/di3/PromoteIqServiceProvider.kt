/*
 * Creates the service from the given Retrofit, normally the instance built with the resource base
 * URL, so its calls go to that endpoint.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PromoteIQService
import retrofit2.Retrofit

class PromoteIqServiceProvider {
    fun createPromoteIqService(retrofit: Retrofit): PromoteIQService {
        return retrofit.create(PromoteIQService::class.java)
    }
}
