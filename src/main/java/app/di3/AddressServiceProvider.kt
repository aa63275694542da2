/*
 * Turns the given Retrofit into an AddressService, so its calls use that instance's base URL,
 * client and converters.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.AddressService
import retrofit2.Retrofit

class AddressServiceProvider {
    fun createAddressService(retrofit: Retrofit): AddressService {
        return retrofit.create(AddressService::class.java)
    }
}
