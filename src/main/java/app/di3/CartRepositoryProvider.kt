/*
 * Builds a CartRepository from the cart item service and the shared session-check repository,
 * passing both straight to its constructor, so each call yields a new repository.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CartRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService

object CartRepositoryProvider {
    fun createCartRepository(
        apiService: CartItemService,
        checkUserSessionRepository: CheckUserSessionRepository
    ): CartRepository {
        return CartRepository(apiService, checkUserSessionRepository)
    }
}
