/*
 * Builds a StoreRepository from the store service and the shared session-check repository, passing
 * both straight to its constructor, so each call yields a new repository.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.StoreRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.StoreService

class StoreRepositoryProvider {
    fun createStoreRepository(
        apiService: StoreService,
        checkUserSessionRepository: CheckUserSessionRepository
    ): StoreRepository {
        return StoreRepository(apiService, checkUserSessionRepository)
    }
}
