/*
 * Creates a CartItemService from the given Retrofit, so requests use that instance's base URL,
 * HTTP client and converters.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService
import retrofit2.Retrofit

class CartItemServiceProvider {
    fun createCartItemService(retrofit: Retrofit): CartItemService {
        return retrofit.create(CartItemService::class.java)
    }
}
