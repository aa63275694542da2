/*
 * Builds a PdpBottomSheetRepository from a service, a session repository and a cart service that
 * are already built. The object keeps no state, so each call returns a new repository.
 */
package app.di2

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository.PdpBottomSheetRepository
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.PdpBottomSheetService

/**
 * Factory for creating PDP repository instances
 */
object PdpRepositoryFactory {
    /**
     * Create PdpBottomSheetRepository with provided dependencies
     */
    fun createRepository(
        apiService: PdpBottomSheetService,
        checkUserSessionRepository: CheckUserSessionRepository,
        cartItemService: CartItemService
    ): PdpBottomSheetRepository {
        // The arguments are passed by position, so their order has to match the constructor's
        // parameters.
        return PdpBottomSheetRepository(apiService, checkUserSessionRepository, cartItemService
        )
    }
}
