/*
 * Creates a StoreService from the given Retrofit, so store calls use that instance's base URL and
 * client.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.StoreService
import retrofit2.Retrofit

class StoreServiceProvider {
    fun createStoreService(retrofit: Retrofit): StoreService {
        return retrofit.create(StoreService::class.java)
    }
}
