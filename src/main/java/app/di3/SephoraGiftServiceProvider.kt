/*
 * Creates the gift service from the given Retrofit, so its calls use that instance's base URL,
 * client and converters.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.SephoraGiftService
import retrofit2.Retrofit

class SephoraGiftServiceProvider {
    fun createSephoraGiftService(retrofit: Retrofit): SephoraGiftService {
        return retrofit.create(SephoraGiftService::class.java)
    }
}
