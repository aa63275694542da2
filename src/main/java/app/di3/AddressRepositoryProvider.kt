/*
 * Builds an AddressRepository by passing the address service and the shared session-check
 * repository straight to its constructor, so each call returns a new repository.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.AddressRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.AddressService

object AddressRepositoryProvider {
    fun createAddressRepository(
        apiService: AddressService,
        checkUserSessionRepository: CheckUserSessionRepository
    ): AddressRepository {
        return AddressRepository(apiService, checkUserSessionRepository)
    }
}
