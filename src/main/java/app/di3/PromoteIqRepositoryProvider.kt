/*
 * Wraps the given service in a new repository implementation on each call; unlike the other
 * repositories here, it takes no session-check dependency.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PromoteIQRepositoryImpl
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PromoteIQService

object PromoteIqRepositoryProvider {
    fun createPromoteIqRepository(apiService: PromoteIQService): PromoteIQRepositoryImpl {
        return PromoteIQRepositoryImpl(apiService)
    }
}
