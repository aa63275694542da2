/*
 * Builds the gift repository from its web service and CheckUserSessionRepository, using the
 * provider's singleton INSTANCE like the other session-aware repository modules.
 * checkNotNullFromProvides returns the value unchanged, or throws a NullPointerException when the
 * provider yields null.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.SephoraGiftRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.SephoraGiftService;

import dagger.internal.Preconditions;

public abstract class SephoraGiftRepositoryModule implements dagger.internal.Factory {

  public static SephoraGiftRepository provideSephoraGiftRepository(
      SephoraGiftService sephoraGiftService,
      CheckUserSessionRepository checkUserSessionRepository
  ) {
    SephoraGiftRepositoryProvider sephoraGiftRepositoryProvider = SephoraGiftRepositoryProvider.INSTANCE;
    return Preconditions.checkNotNullFromProvides(sephoraGiftRepositoryProvider.createSephoraGiftRepository(
        sephoraGiftService,
        checkUserSessionRepository));
  }

}
