/*
 * Builds a CouponRepository from the coupon service and the shared session-check repository,
 * passing both straight to its constructor, so each call yields a new repository.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CouponRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CouponService

object CouponRepositoryProvider {
    fun createCouponRepository(
        apiService: CouponService,
        checkUserSessionRepository: CheckUserSessionRepository
    ): CouponRepository {
        return CouponRepository(apiService, checkUserSessionRepository)
    }
}
