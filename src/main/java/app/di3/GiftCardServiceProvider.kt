/*
 * Creates a GiftCardService from the given Retrofit, so gift card calls use that instance's base
 * URL and client.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.GiftCardService
import retrofit2.Retrofit

class GiftCardServiceProvider {
    fun createGiftCardService(retrofit: Retrofit): GiftCardService {
        return retrofit.create(GiftCardService::class.java)
    }
}
