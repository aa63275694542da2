/*
 * Builds the gift repository by passing the gift service and the shared session-check repository
 * straight to its constructor. Each call returns a new instance, and nothing is cached.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.SephoraGiftRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.SephoraGiftService

object SephoraGiftRepositoryProvider {
    fun createSephoraGiftRepository(
        apiService: SephoraGiftService,
        checkUserSessionRepository: CheckUserSessionRepository
    ): SephoraGiftRepository {
        return SephoraGiftRepository(apiService, checkUserSessionRepository)
    }
}
