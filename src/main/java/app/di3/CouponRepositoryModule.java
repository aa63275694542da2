/*
 * Builds a CouponRepository from CouponService and CheckUserSessionRepository through
 * CouponRepositoryProvider.INSTANCE, following the same pattern as the cart and address modules. A
 * null result from the provider throws a NullPointerException.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CouponRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CouponService;

import dagger.internal.Preconditions;

public abstract class CouponRepositoryModule implements dagger.internal.Factory {

  public static CouponRepository provideCouponRepository(
      CouponService couponService,
      CheckUserSessionRepository checkUserSessionRepository
  ) {
    CouponRepositoryProvider couponRepositoryProvider = CouponRepositoryProvider.INSTANCE;
    return Preconditions.checkNotNullFromProvides(couponRepositoryProvider.createCouponRepository(couponService, checkUserSessionRepository));
  }

}
