/*
 * Builds a StoreRepository from StoreService and CheckUserSessionRepository, and rejects a null
 * result. Unlike the address, cart, coupon and gift repository modules, it takes its provider as a
 * parameter instead of a singleton INSTANCE, so the graph must supply StoreRepositoryProvider.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.StoreRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.StoreService;

import dagger.internal.Preconditions;

public abstract class StoreRepositoryModule implements dagger.internal.Factory {

  public static StoreRepository provideStoreRepository(
      StoreRepositoryProvider storeRepositoryProvider,
      StoreService storeService,
      CheckUserSessionRepository checkUserSessionRepository
  ) {
    return Preconditions.checkNotNullFromProvides(storeRepositoryProvider.createStoreRepository(storeService, checkUserSessionRepository));
  }

}
